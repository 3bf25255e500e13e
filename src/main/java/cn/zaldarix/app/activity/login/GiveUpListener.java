/*
 * Confirming give-up closes the authentication screen.
 */
package cn.zaldarix.app.activity.login;

import android.content.DialogInterface;

//放弃认证
final class GiveUpListener implements DialogInterface.OnClickListener {
    private final AuthenticateActivity activity;

    GiveUpListener(AuthenticateActivity a) {
        activity = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
