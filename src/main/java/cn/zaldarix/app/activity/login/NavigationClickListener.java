/*
 * Used when arriving from registration; the back arrow asks before leaving instead of closing at
 * once.
 */
package cn.zaldarix.app.activity.login;

import android.view.View;

//从注册过来时的返回箭头: 询问是否放弃认证
final class NavigationClickListener implements View.OnClickListener {
    private final AuthenticateActivity activity;

    NavigationClickListener(AuthenticateActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.giveUpDialog.show();
    }
}
