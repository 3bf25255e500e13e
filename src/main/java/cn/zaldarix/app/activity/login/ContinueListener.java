/*
 * The continue button of the give-up dialog; it closes the dialog and stays on the authentication
 * screen.
 */
package cn.zaldarix.app.activity.login;

import android.content.DialogInterface;

//继续认证
final class ContinueListener implements DialogInterface.OnClickListener {
    private final AuthenticateActivity activity;

    ContinueListener(AuthenticateActivity a) {
        activity = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.giveUpDialog.dismiss();
    }
}
