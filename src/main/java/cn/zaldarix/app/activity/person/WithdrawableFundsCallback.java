/*
 * Receives the withdrawable amount from the server, closes the loading dialog and stores the
 * amount on the withdrawal screen.
 */
package cn.zaldarix.app.activity.person;

import cn.zaldarix.app.http.RequestCallback;
import lib.common.utils.ToastUtils;

/**
 * 可提现金额
 */
final class WithdrawableFundsCallback implements RequestCallback {

    private final WithdrawalsActivity activity;

    WithdrawableFundsCallback(WithdrawalsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String data) {
        activity.loadingDialog.dismiss();
        // The raw string is kept in availableFunds and shown with a yuan sign in front, so
        // "120.50" is displayed as "￥120.50".
        activity.availableFunds = data;
        activity.withdrawMoneyEdit.setText("￥" + data);
    }

    @Override
    public void onFailure(String message) {
        activity.loadingDialog.dismiss();
        ToastUtils.show(activity, message);
    }
}
