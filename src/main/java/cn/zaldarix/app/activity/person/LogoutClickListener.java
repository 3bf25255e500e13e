/*
 * The logout entry only opens the confirm dialog.
 */
package cn.zaldarix.app.activity.person;

import android.view.View;

/** 退出登录：弹出确认框 */
final class LogoutClickListener implements View.OnClickListener {
	private final MimeActivity activity;

	LogoutClickListener(MimeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.logoutDialog.show();
	}
}
