/*
 * Closes the logout dialog without logging out.
 */
package cn.zaldarix.app.activity.person;

import android.content.DialogInterface;

/** 取消退出登录 */
final class CancelListener implements DialogInterface.OnClickListener {
	private final MimeActivity activity;

	CancelListener(MimeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.logoutDialog.dismiss();
	}
}
