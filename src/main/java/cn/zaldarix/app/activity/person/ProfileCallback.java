/*
 * Handles both the user-info reply and the avatar-upload reply for ProfileActivity. Either success
 * reloads the avatar image; a failure shows the message.
 */
package cn.zaldarix.app.activity.person;

import com.google.gson.Gson;

import lib.common.utils.ToastUtils;
import cn.zaldarix.app.bean.ShowNewHeadEvent;
import cn.zaldarix.app.bean.UserBean;
import cn.zaldarix.app.http.RequestCallback;
import cn.zaldarix.app.tools.AvatarLoader;

import de.greenrobot.event.EventBus;

/** 用户信息 / 头像上传的结果 */
final class ProfileCallback implements RequestCallback {
	private final ProfileActivity activity;
	private final boolean upload;// true: 头像上传

	ProfileCallback(ProfileActivity activity, boolean upload) {
		this.activity = activity;
		this.upload = upload;
	}

	@Override
	public void onSuccess(String data) {
		if (upload) {
			// Announces the new avatar on the default EventBus to any subscribers.
			EventBus.getDefault().post(new ShowNewHeadEvent());
		} else {
			// Fills user so the authentication entry becomes usable.
			activity.user = new Gson().fromJson(data, UserBean.class);
			activity.showText(activity.phoneText, activity.user.phone);
		}
		// Runs after both kinds of reply, so the avatar refreshes after an upload as well.
		AvatarLoader.load(activity, activity.avatarView);
	}

	@Override
	public void onFailure(String message) {
		ToastUtils.show(activity, message);
	}
}
