/*
 * Parses the user-info reply and shows it on the profile screen.
 */
package cn.zaldarix.app.activity.person;

import com.google.gson.Gson;

import lib.common.utils.ToastUtils;
import cn.zaldarix.app.bean.UserBean;
import cn.zaldarix.app.http.RequestCallback;

/** 用户信息 -> 显示 */
final class UserInfoResponseCallback implements RequestCallback {
	private final MimeActivity activity;

	UserInfoResponseCallback(MimeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String data) {
		activity.progressDialog.dismiss();
		activity.user = new Gson().fromJson(data, UserBean.class);
		// A null result, as Gson gives for empty input, skips showUserInfo and keeps the current
		// display.
		if (activity.user != null) {
			activity.showUserInfo();
		}
	}

	@Override
	public void onFailure(String message) {
		activity.progressDialog.dismiss();
		ToastUtils.show(activity, message);
	}
}
