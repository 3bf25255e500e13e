/*
 * Handles the invoice submit reply.
 */
package cn.zaldarix.app.activity.order;

import lib.common.utils.StringUtils;
import lib.common.utils.ToastUtils;
import cn.zaldarix.app.http.RequestCallback;

// 提交发票申请回调
final class InvoiceSubmitCallback implements RequestCallback {
	private final InvoiceActivity activity;

	InvoiceSubmitCallback(InvoiceActivity a) {
		activity = a;
	}

	@Override
	public void onSuccess(String data) {
		activity.progressDialog.dismiss();
		// Shows the server's text, or a default success message when it is empty, and then closes.
		ToastUtils.show(activity, StringUtils.isEmpty(data) ? "提交成功" : data);
		activity.finish();
	}

	@Override
	public void onFailure(String message) {
		activity.progressDialog.dismiss();
		ToastUtils.show(activity, message);
		// The submit button is enabled again only on failure, so a retry is possible.
		activity.submitButton.setEnabled(true);
	}
}
