/*
 * Stores the raw string the discount request returns in the activity's currentDate. A failure is
 * logged and leaves that field unchanged.
 */
package cn.zaldarix.app.activity.discount;

import cn.zaldarix.app.http.RequestCallback;
import lib.common.utils.Logger;

// 服务器日期 -> currentDate
final class DiscountCallback implements RequestCallback {
	private final DiscountActivity activity;

	DiscountCallback(DiscountActivity a) {
		activity = a;
	}

	@Override
	public void onSuccess(String data) {
		activity.currentDate = data;
	}

	@Override
	public void onFailure(String message) {
		Logger.log("DiscountActivity", "discount failed: " + message);
	}
}
