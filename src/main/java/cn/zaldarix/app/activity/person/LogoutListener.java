/*
 * Confirming logout writes an empty string over the stored token and clears the user and avatar.
 * It then calls checkLogin so the screen shows the logged-out state.
 */
package cn.zaldarix.app.activity.person;

import android.content.DialogInterface;

import lib.common.utils.SpUtils;
import cn.zaldarix.wanyunzuche.R;

/** 确定退出登录 */
final class LogoutListener implements DialogInterface.OnClickListener {
	private final MimeActivity activity;

	LogoutListener(MimeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The same "login_user" key LoginCallback writes.
		SpUtils.putString(activity.getApplicationContext(), "login_user", "");
		activity.user = null;
		activity.avatarView.setImageResource(R.drawable.ic_default_head);
		activity.checkLogin();
	}
}
