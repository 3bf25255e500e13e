/*
 * Holder for a transaction detail row. It looks up the name, amount and time views once per row
 * view and copies the item's three strings into them on every bind.
 */
package cn.zaldarix.app.adapter;

import android.view.View;
import android.widget.TextView;

import cn.zaldarix.app.bean.TradeDetail;
import cn.zaldarix.wanyunzuche.R;

/**
 * 交易明细条目
 */
public class TradeDetailHolder extends BaseHolder<TradeDetail> {

	private TextView nameText, moneyText, timeText;

	@Override
	public void findViews(View root) {
		nameText = root.findViewById(R.id.tv_trade_name);
		moneyText = root.findViewById(R.id.tv_money);
		timeText = root.findViewById(R.id.tv_trade_time);
	}

	@Override
	public void bind(TradeDetail item, int position) {
		nameText.setText(item.tradeName);
		moneyText.setText(item.money);
		timeText.setText(item.tradeTime);
	}
}
