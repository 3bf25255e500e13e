/*
 * Handles the login or registration reply. The token is stored under "login_user", the key
 * LogoutListener clears.
 */
package cn.zaldarix.app.activity.login;

import android.os.Bundle;

import com.google.gson.JsonParser;

import lib.common.utils.SpUtils;
import lib.common.utils.ToastUtils;
import cn.zaldarix.app.http.RequestCallback;

/** 登录/注册结果：保存token，注册后去认证 */
final class LoginCallback implements RequestCallback {
    private final LoginActivity activity;

    LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String data) {
        // Expects a JSON object with a string "token" field.
        String token = JsonParser.parseString(data).getAsJsonObject().get("token").getAsString();
        SpUtils.putString(activity.getApplicationContext(), "login_user", token);
        // After registering, authentication opens before this screen closes; in both modes the
        // login screen finishes.
        if (activity.registerMode) {
            Bundle extras = new Bundle();
            extras.putBoolean("isComefromRegist", true);
            activity.openActivity(AuthenticateActivity.class, extras);
        }
        activity.finish();
    }

    @Override
    public void onFailure(String message) {
        ToastUtils.show(activity, message);
    }
}
