/*
 * Ends an upload in both outcomes by stopping the UploadHandler loop first.
 */
package cn.zaldarix.app.activity.login;

import cn.zaldarix.app.http.RequestCallback;
import lib.common.utils.ToastUtils;

//上传照片的应答: 成功显示提示弹窗, 失败恢复默认状态
class UploadCallback implements RequestCallback {
    private final AuthenticateActivity activity;

    UploadCallback(AuthenticateActivity a) {
        activity = a;
    }

    @Override
    public void onSuccess(String data) {
        // Stopping the timer first keeps the handler from moving the bars again after they are
        // filled or reset.
        activity.uploadHandler.removeCallbacksAndMessages(null);
        activity.idCardProgress.setProgress(activity.idCardProgress.getMax());
        activity.driveCardProgress.setProgress(activity.driveCardProgress.getMax());
        activity.tipsDialog.show();
    }

    @Override
    public void onFailure(String message) {
        activity.uploadHandler.removeCallbacksAndMessages(null);
        // On failure the screen returns to its default state, and the done button is enabled so
        // the user can retry.
        activity.showDefaultStatus();
        activity.doneButton.setEnabled(true);
        ToastUtils.show(activity, message);
    }
}
