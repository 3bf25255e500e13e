/*
 * Skipping closes the authentication screen without uploading.
 */
package cn.zaldarix.app.activity.login;

import android.view.View;

//跳过认证
final class SkipClickListener implements View.OnClickListener {
    private final AuthenticateActivity activity;

    SkipClickListener(AuthenticateActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
