/*
 * Confirming the upload-success tip closes the authentication screen.
 */
package cn.zaldarix.app.activity.login;

import android.content.DialogInterface;

//上传成功提示的确定: 关闭页面
final class TipsConfirmListener implements DialogInterface.OnClickListener {
    private final AuthenticateActivity activity;

    TipsConfirmListener(AuthenticateActivity a) {
        activity = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
