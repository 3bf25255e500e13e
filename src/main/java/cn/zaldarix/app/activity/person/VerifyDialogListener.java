/*
 * Closes the verification prompt dialog when any of its buttons is clicked, whatever the button
 * index.
 */
package cn.zaldarix.app.activity.person;

import android.content.DialogInterface;

/** 验证提示框的按钮：关闭提示框 */
final class VerifyDialogListener implements DialogInterface.OnClickListener {

	VerifyDialogListener(MimeActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
