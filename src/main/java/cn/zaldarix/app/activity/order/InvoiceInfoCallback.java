/*
 * Receives the invoice details. The loading dialog is dismissed on both outcomes.
 */
package cn.zaldarix.app.activity.order;

import com.google.gson.Gson;

import lib.common.utils.ToastUtils;
import cn.zaldarix.app.bean.InvoiceProgressBean;
import cn.zaldarix.app.http.RequestCallback;

// 发票信息请求回调
final class InvoiceInfoCallback implements RequestCallback {
	private final InvoiceActivity activity;

	InvoiceInfoCallback(InvoiceActivity a) {
		activity = a;
	}

	@Override
	public void onSuccess(String data) {
		activity.progressDialog.dismiss();
		// Gson returns null for empty input; in that case fillInfo is skipped and the screen stays
		// unfilled.
		activity.progressBean = new Gson().fromJson(data, InvoiceProgressBean.class);
		if (activity.progressBean != null) {
			activity.fillInfo();
		}
	}

	@Override
	public void onFailure(String message) {
		activity.progressDialog.dismiss();
		ToastUtils.show(activity, message);
	}
}
