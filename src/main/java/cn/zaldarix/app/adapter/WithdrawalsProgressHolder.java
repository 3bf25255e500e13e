/*
 * Holder for one withdrawal progress step. It finds the date and text views in the row and sets
 * them from the item's date and text on each bind.
 */
package cn.zaldarix.app.adapter;

import android.view.View;
import android.widget.TextView;

import cn.zaldarix.app.bean.WithdrawalsProgressDetailBean;
import cn.zaldarix.wanyunzuche.R;

/**
 * 提现进度条目
 */
public class WithdrawalsProgressHolder extends BaseHolder<WithdrawalsProgressDetailBean.ProgressItem> {

	private TextView dateText, textView;

	@Override
	public void findViews(View root) {
		dateText = root.findViewById(R.id.tv_progress_date);
		textView = root.findViewById(R.id.tv_progress_text);
	}

	@Override
	public void bind(WithdrawalsProgressDetailBean.ProgressItem item, int position) {
		dateText.setText(item.date);
		textView.setText(item.text);
	}
}
