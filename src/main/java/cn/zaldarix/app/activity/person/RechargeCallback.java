/*
 * Parses the recharge order reply and starts payment.
 */
package cn.zaldarix.app.activity.person;

import com.google.gson.Gson;

import cn.zaldarix.app.bean.ALiPayModel;
import cn.zaldarix.app.http.RequestCallback;
import lib.common.utils.ToastUtils;

/**
 * 充值订单: 订单号和支付参数到手后调起支付宝
 */
final class RechargeCallback implements RequestCallback {

	private final AccountAddMoneyActivity activity;

	RechargeCallback(AccountAddMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String data) {
		activity.payModel = new Gson().fromJson(data, ALiPayModel.class);
		activity.outTradeNo = activity.payModel.outTradeNo;
		// payModel and outTradeNo are both set before payWithAlipay runs.
		activity.payWithAlipay();
	}

	@Override
	public void onFailure(String message) {
		ToastUtils.show(activity, message);
	}
}
