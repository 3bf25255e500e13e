/*
 * Holder for a recharge record row. It finds the type, amount, date and trade-number views once
 * per row view, then fills them for each record it binds.
 */
package cn.zaldarix.app.adapter;

import android.view.View;
import android.widget.TextView;

import cn.zaldarix.app.bean.RechargeLogBean;
import cn.zaldarix.wanyunzuche.R;

/**
 * 充值记录条目
 */
public class RechargeLogItemView extends BaseHolder<RechargeLogBean> {

	private TextView typeText, valueText, dateText, tradeNumberText;

	@Override
	public void findViews(View root) {
		typeText = root.findViewById(R.id.tv_type);
		valueText = root.findViewById(R.id.tv_value);
		dateText = root.findViewById(R.id.tv_date);
		tradeNumberText = root.findViewById(R.id.tv_trade_number);
	}

	@Override
	public void bind(RechargeLogBean item, int position) {
		// The type label is fixed recharge text, and the trade number is shown after a fixed label
		// prefix.
		typeText.setText("充值");
		valueText.setText(item.rechargeValue);
		dateText.setText(item.date);
		tradeNumberText.setText("交易号：" + item.tradeNumber);
	}
}
