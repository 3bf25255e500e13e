/*
 * Opens the login screen in register mode.
 */
package cn.zaldarix.app.activity.person;

import android.os.Bundle;
import android.view.View;

import cn.zaldarix.app.activity.login.LoginActivity;

/** 注册：以注册模式打开登录界面 */
final class RegisterClickListener implements View.OnClickListener {
	private final MimeActivity activity;

	RegisterClickListener(MimeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Bundle extras = new Bundle();
		// LoginActivity reads this flag and chooses the register endpoint and title.
		extras.putBoolean(LoginActivity.EXTRA_REGISTER, true);
		activity.openActivity(LoginActivity.class, extras);
	}
}
