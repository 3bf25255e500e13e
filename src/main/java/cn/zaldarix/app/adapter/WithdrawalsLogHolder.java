/*
 * Holder for a withdrawal record row that reuses the recharge row layout's type, amount and date
 * views. Unlike the recharge holder, it takes the type text from the record and never touches the
 * trade-number view.
 */
package cn.zaldarix.app.adapter;

import android.view.View;
import android.widget.TextView;

import cn.zaldarix.app.bean.WithdrawalsLogBean;
import cn.zaldarix.wanyunzuche.R;

/**
 * 提现记录条目(使用充值记录的条目布局)
 */
public class WithdrawalsLogHolder extends BaseHolder<WithdrawalsLogBean> {

	private TextView typeText, valueText, dateText;

	@Override
	public void findViews(View root) {
		typeText = root.findViewById(R.id.tv_type);
		valueText = root.findViewById(R.id.tv_value);
		dateText = root.findViewById(R.id.tv_date);
	}

	@Override
	public void bind(WithdrawalsLogBean item, int position) {
		typeText.setText(item.typeName);
		valueText.setText(item.withdrawalsValue);
		dateText.setText(item.date);
	}
}
