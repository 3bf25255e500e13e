/*
 * Handles the answer to a withdrawal request on the withdrawal screen. Success closes the loading
 * dialog and shows the screen's result dialog; failure closes it and shows the message.
 */
package cn.zaldarix.app.activity.person;

import cn.zaldarix.app.http.RequestCallback;
import lib.common.utils.ToastUtils;

/**
 * 提现申请结果
 */
final class WithdrawSubmitCallback implements RequestCallback {

    private final WithdrawalsActivity activity;

    WithdrawSubmitCallback(WithdrawalsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String data) {
        activity.loadingDialog.dismiss();
        activity.dialog.show();
    }

    /**
     * Enabling the submit button lets the user try again after the toast shows the failure
     * message.
     */
    @Override
    public void onFailure(String message) {
        activity.loadingDialog.dismiss();
        ToastUtils.show(activity, message);
        activity.ransomButton.setEnabled(true);
    }
}
