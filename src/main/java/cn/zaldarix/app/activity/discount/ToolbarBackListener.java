/*
 * Closes the discount screen when the toolbar back arrow is tapped.
 */
package cn.zaldarix.app.activity.discount;

import android.view.View;

// 返回箭头：关闭
final class ToolbarBackListener implements View.OnClickListener {
	private final DiscountActivity activity;

	ToolbarBackListener(DiscountActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
