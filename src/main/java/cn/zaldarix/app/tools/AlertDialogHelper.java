/*
 * Builds an AlertDialog from a title, a message or custom view, and up to two buttons. It keeps
 * only the latest dialog, and show, dismiss and getDialog act on that one. Every set or show
 * method replaces the dialog through build, but none of them displays it. The cancelable flag,
 * fixed at construction, applies to every dialog built.
 */
package cn.zaldarix.app.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.view.View;

/**
 * 对话框帮助类: set/showXxx 只构建对话框, show() 才显示. 左按钮为 NEGATIVE, 右按钮为 POSITIVE
 */
public class AlertDialogHelper {

	private final Context context;
	private final boolean cancelable;
	private final OnClickListener tipListener;// 提示对话框按钮的监听
	private String leftText = "取消";
	private String rightText = "确定";
	private AlertDialog dialog;

	public AlertDialogHelper(Context context, boolean cancelable) {
		this(context, cancelable, null);
	}

	public AlertDialogHelper(Context context, boolean cancelable,
			OnClickListener tipListener) {
		this.context = context;
		this.cancelable = cancelable;
		this.tipListener = tipListener;
	}

	/**
	 * Changing the texts affects only dialogs built afterwards, because build reads them at that
	 * moment.
	 */
	public void setButtonTexts(String left, String right) {
		leftText = left;
		rightText = right;
	}

	/** 单个确定按钮 */
	public void setContent(String title, View content, OnClickListener confirm) {
		build(title, null, content, rightText, null, confirm, null);
	}

	/** 文字为 null 的按钮不显示 */
	public void setContent(String title, String message, String positiveText,
			String negativeText, OnClickListener positive, OnClickListener negative) {
		build(title, message, null, positiveText, negativeText, positive, negative);
	}

	public void setContentWithTwoButtons(String title, View content,
			OnClickListener left, OnClickListener right) {
		build(title, null, content, rightText, leftText, right, left);
	}

	public void showCustomDialog(String title, View content,
			OnClickListener right, OnClickListener left) {
		build(title, null, content, rightText, leftText, right, left);
	}

	/**
	 * Both buttons share the constructor's tip listener, which is null unless the three-argument
	 * constructor was used. A null button text leaves that button out.
	 */
	public void showTipDialog(String title, int iconRes, String message,
			String positiveText, String negativeText) {
		build(title, message, null, positiveText, negativeText, tipListener,
				tipListener);
		// The icon goes on the dialog just built, so it appears once show is called.
		dialog.setIcon(iconRes);
	}

	private void build(String title, String message, View content,
			String positiveText, String negativeText, OnClickListener positive,
			OnClickListener negative) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setTitle(title).setMessage(message).setView(content)
				.setCancelable(cancelable);
		if (positiveText != null) {
			builder.setPositiveButton(positiveText, positive);
		}
		if (negativeText != null) {
			builder.setNegativeButton(negativeText, negative);
		}
		dialog = builder.create();
	}

	public AlertDialog getDialog() {
		return dialog;
	}

	/**
	 * Calling show or dismiss before any build fails, because dialog is still null.
	 */
	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
