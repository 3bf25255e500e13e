/*
 * Shows the payment result on the main thread and clears the paying flag.
 */
package cn.zaldarix.app.activity.person;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import lib.common.utils.ToastUtils;

/**
 * 支付结果处理, resultStatus为9000表示支付成功
 */
final class PayHandler extends Handler {

	private final AccountAddMoneyActivity activity;

	PayHandler(AccountAddMoneyActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Cleared before parsing, so another payment can start whatever the outcome.
		activity.isPaying = false;
		String result = String.valueOf(msg.obj);
		int start = result.indexOf("resultStatus={");
		// "resultStatus={" is 14 characters, so "resultStatus={9000};…" yields "9000"; when the
		// marker is missing the status is "" and the payment counts as failed.
		String status = start < 0 ? "" : result.substring(start + 14, result.indexOf('}', start));
		ToastUtils.show(activity, "9000".equals(status) ? "支付成功" : "支付失败");
	}
}
