/*
 * Runs the payment call and hands its result to the activity's handler.
 */
package cn.zaldarix.app.activity.person;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 后台线程调起支付, 结果交给handler
 */
final class PayOrderTask implements Runnable {

	private final AccountAddMoneyActivity activity;
	private final String payInfo;

	PayOrderTask(AccountAddMoneyActivity activity, String payInfo) {
		this.activity = activity;
		this.payInfo = payInfo;
	}

	@Override
	public void run() {
		Message msg = new Message();
		// pay blocks until the payment flow returns, so this runs off the main thread and
		// PayHandler shows the result.
		msg.obj = new PayTask(activity).pay(payInfo, true);
		activity.handler.sendMessage(msg);
	}
}
