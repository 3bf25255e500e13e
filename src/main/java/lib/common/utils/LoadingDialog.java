/*
 * Shows a titleless dialog with an indeterminate progress bar and a message beside it. The
 * one-argument constructor supplies a default message.
 */
package lib.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 转圈对话框
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		this(context, "加载中...");
	}

	public LoadingDialog(Context context, String message) {
		super(context);
		// Has to run before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setPadding(40, 40, 40, 40);
		ProgressBar progressBar = new ProgressBar(context, null,
				android.R.attr.progressBarStyleHorizontal);
		progressBar.setIndeterminate(true);
		// Horizontal style, 120 pixels wide, with raw pixel padding around it.
		layout.addView(progressBar, 120, LinearLayout.LayoutParams.WRAP_CONTENT);
		TextView text = new TextView(context);
		text.setText(message);
		text.setPadding(30, 0, 0, 0);
		layout.addView(text);
		setContentView(layout);
		// Not cancelable, so the back key does not close it and the caller must dismiss it.
		setCancelable(false);
	}
}
