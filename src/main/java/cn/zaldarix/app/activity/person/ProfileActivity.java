/*
 * Shows the user's phone and avatar, and lets the user change the avatar or redo authentication.
 * initData fetches the user information, and ProfileCallback fills the package-visible fields. A
 * photo from the album or camera comes back through onActivityResult and is uploaded as the new
 * avatar. The same callback class handles both replies, with the boolean telling them apart.
 */
package cn.zaldarix.app.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import lib.common.utils.StringUtils;
import cn.zaldarix.app.ApiUrls;
import cn.zaldarix.app.activity.login.AuthenticateActivity;
import cn.zaldarix.app.bean.UserBean;
import cn.zaldarix.app.http.HttpRequest;
import cn.zaldarix.app.manager.BaseActivity;
import cn.zaldarix.app.tools.ImageUtils;
import cn.zaldarix.app.tools.PhotoChooserDialog;
import cn.zaldarix.app.tools.ToolbarHelper;
import cn.zaldarix.app.views.CircleImageViewPower;
import cn.zaldarix.wanyunzuche.R;

/**
 * 个人资料：头像与手机号
 */
public class ProfileActivity extends BaseActivity {

	/**
	 * ProfileCallback reads these fields directly.
	 */
	CircleImageViewPower avatarView;
	TextView phoneText;
	/**
	 * Null until the user-info reply arrives.
	 */
	UserBean user;// 用户信息

	@Override
	protected int getLayoutId() {
		return R.layout.activity_profile;
	}

	@Override
	public void initView() {
		avatarView = findView(R.id.iv_avatar);
		phoneText = findView(R.id.tv_profile_phone);
		avatarView.setOnClickListener(this);
		findView(R.id.itemview_authenticate).setOnClickListener(this);
		ToolbarHelper.setupToolbar(this, findView(R.id.toolbar), R.string.profile);
	}

	@Override
	public void initData() {
		// false marks this as the info request, so the reply is parsed into user.
		HttpRequest.post(this, ApiUrls.USER_INFO, null, new ProfileCallback(this, false));
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.iv_avatar:
			// Shows the chooser anchored at the avatar; the picked photo arrives in
			// onActivityResult.
			new PhotoChooserDialog(this, R.layout.layout_choose_avatar).showFrom(avatarView);
			break;
		// 身份认证：带上证件照片和审核状态, 重新认证
		case R.id.itemview_authenticate:
			// Before user info has loaded, taps are ignored.
			if (user != null) {
				Bundle bundle = new Bundle();
				bundle.putString("url_idpic", user.idPic);
				bundle.putString("url_dcpic", user.dcPic);
				bundle.putString("status_idpic", user.idPicStatus);
				bundle.putString("status_dcpic", user.dcPicStatus);
				openActivity(AuthenticateActivity.class, bundle);
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick returns here, so nothing is uploaded.
		if (resultCode != RESULT_OK) {
			return;
		}
		String path = null;
		// 101 comes from the album and 1010 from the camera; any other code leaves path null and
		// stops below.
		switch (requestCode) {
		case 101:// 相册
			path = ImageUtils.getPickedImagePath(this, data);
			break;
		case 1010:// 拍照
			path = ImageUtils.getCameraImagePath();
			break;
		}
		if (StringUtils.isEmpty(path)) {
			return;
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("pic", new File(path));
		// true marks this as an avatar upload, so the reply posts an event instead of parsing a
		// user.
		HttpRequest.uploadFiles(this, ApiUrls.UPLOAD_HEAD, params, new ProfileCallback(this, true));
	}
}
