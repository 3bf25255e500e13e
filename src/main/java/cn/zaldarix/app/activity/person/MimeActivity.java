/*
 * Shows the personal center. When no user is stored it shows a login prompt; once logged in it
 * shows the user's avatar, phone and verification label. Both views include menu rows that lead to
 * other screens. onResume runs checkLogin, which treats a non-empty login_user preference as
 * logged in and switches the layout in refreshLoginUi. If logged in, it also posts a user info
 * request handled by UserInfoResponseCallback. Navigation checks user rather than isLoggedIn, so
 * until user is set the guarded rows open the login screen. initData registers with EventBus and
 * onDestroy unregisters, so a ShowNewHeadEvent reloads the avatar while the activity is alive.
 */
package cn.zaldarix.app.activity.person;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lib.common.utils.LoadingDialog;
import lib.common.utils.Logger;
import lib.common.utils.SpUtils;
import lib.common.utils.StringUtils;
import cn.zaldarix.app.ApiUrls;
import cn.zaldarix.app.activity.WaitressActivity;
import cn.zaldarix.app.activity.login.LoginActivity;
import cn.zaldarix.app.activity.order.OrdersManageActivity;
import cn.zaldarix.app.activity.order.IllegalLogActivity;
import cn.zaldarix.app.bean.ShowNewHeadEvent;
import cn.zaldarix.app.bean.UserBean;
import cn.zaldarix.app.http.HttpRequest;
import cn.zaldarix.app.manager.BaseActivity;
import cn.zaldarix.app.tools.AlertDialogHelper;
import cn.zaldarix.app.tools.AvatarLoader;
import cn.zaldarix.app.tools.ToolbarHelper;
import cn.zaldarix.app.views.CircleImageViewPower;
import cn.zaldarix.app.views.ItemView;
import cn.zaldarix.wanyunzuche.R;

import de.greenrobot.event.EventBus;

/**
 * 个人中心
 * 
 */
public class MimeActivity extends BaseActivity {

	private TextView actionText;
	private Toolbar toolbar;
	private RelativeLayout headLayout;

	CircleImageViewPower avatarView;
	private TextView phoneText, authText;
	private RelativeLayout loginLayout;
	private Button loginButton;

	private View marginView;// 空间，当用户登陆成功时，让其显示（挤压页面
	private ItemView contactItem, feedbackItem;
	private ItemView orderManageItem, illegalLogItem, myAccountItem, couponItem;

	LoadingDialog progressDialog;// 转圈对话框
	AlertDialogHelper logoutDialog;// 退出登录弹窗
	private AlertDialogHelper verifyDialog;// 验证码设置对话框

	/**
	 * widgetClick checks it before opening most screens. showUserInfo and onEventMainThread read
	 * it without a null check, so it must be set before they run.
	 */
	UserBean user;// 用户信息

	private boolean isLoggedIn = false;// 是否已经登陆系统

	boolean dataLoaded = false;

	public static final Object TAG = "MimeActivity";

	@Override
	protected int getLayoutId() {
		return R.layout.activity_mime;
	}

	@Override
	public void initData() {
		// Registering lets onEventMainThread receive ShowNewHeadEvent. The matching unregister is
		// in onDestroy.
		EventBus.getDefault().register(this);
		findViews();
		initViews();
	}

	private void initViews() {
		illegalLogItem.showDot();
		feedbackItem.showDot();
		ToolbarHelper.setupToolbar(this, toolbar, R.string.my_zone);
		progressDialog = new LoadingDialog(this);

		// The logout dialog uses a centered text view inflated from dialog_common_tips.
		// LogoutListener and CancelListener are passed in as its two button handlers.
		TextView content = View.inflate(this,
				R.layout.dialog_common_tips, null).findViewById(
				R.id.tv_content_tips);
		content.setText("您确定要退出登录吗？");
		content.setGravity(Gravity.CENTER);
		logoutDialog = new AlertDialogHelper(this, false);
		logoutDialog.setButtonTexts("取消", "确定");
		logoutDialog.showCustomDialog("温馨提示", content, new LogoutListener(this),
				new CancelListener(this));

		verifyDialog = new AlertDialogHelper(this, false,
				new VerifyDialogListener(this));
		verifyDialog.showTipDialog("提示", R.drawable.tip_red, "不是常有设备,需要短信验证!",
				"确定", "修改密码");

	}

	final void requestData() {
		progressDialog.show();
		HttpRequest.post(this, ApiUrls.USER_INFO, null, new UserInfoResponseCallback(this));
	}

	private void refreshLoginUi() {
		// Logged in: shows marginView and the head block, and the menu text logs out. Logged out:
		// shows the login block, wires the login button, and the menu text opens registration. Row
		// listeners are set in both cases.
		if (isLoggedIn) {
			marginView.setVisibility(View.VISIBLE);
			headLayout.setVisibility(View.VISIBLE);
			loginLayout.setVisibility(View.GONE);
			actionText.setText("退出登录");
			actionText.setOnClickListener(new LogoutClickListener(this));
		} else {
			marginView.setVisibility(View.GONE);
			loginLayout.setVisibility(View.VISIBLE);
			headLayout.setVisibility(View.GONE);
			loginButton.setOnClickListener(this);
			actionText.setText("注册");
			actionText.setOnClickListener(new RegisterClickListener(this));
		}
		setClickListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		checkLogin();
	}

	final void checkLogin() {
		// The empty default means a missing preference counts as logged out.
		String data = SpUtils.getString(getApplicationContext(), "login_user",
				"");
		if (!StringUtils.isEmpty(data)) {
			isLoggedIn = true;
		} else {
			isLoggedIn = false;
		}
		refreshLoginUi();
		if (isLoggedIn) {// 若处于登陆过程中,则获取用户信息
			requestUserInfo();
		}
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			openActivity(LoginActivity.class);
			break;
		// 点击登陆后的头像，进入用户信息界面
		case R.id.rl_head2:
			// Without loaded user info, the head tap does nothing, unlike the other guarded rows,
			// which fall back to the login screen.
			if (user != null) {
				openActivity(ProfileActivity.class);
			}
			break;
		// 订单管理
		case R.id.itemview_order_manage:
			if (user != null) {
				openActivity(OrdersManageActivity.class);
			} else {
				openActivity(LoginActivity.class);
			}
			break;
		// 我的账户
		case R.id.itemview_my_account:
			if (user != null) {
				Bundle bundle = new Bundle();
				// AccountInfoActivity receives the user name under the key name.
				bundle.putString("name", user.userName);// 携带参数进入账户界面
				openActivity(AccountInfoActivity.class, bundle);
			} else {
				openActivity(LoginActivity.class);
			}
			break;
		// 我的优惠券
		case R.id.itemview_coupon:
			if (user != null) {
				openActivity(CouponActivity.class);
			} else {
				openActivity(LoginActivity.class);
			}
			break;
		// 违章记录
		case R.id.itemview_illegal_log:
			if (user != null) {
				openActivity(IllegalLogActivity.class);
			} else {
				openActivity(LoginActivity.class);
			}
			break;
		// 联系客服
		case R.id.itemview_contact_waitress:
			// The only row here that opens without checking user.
			openActivity(WaitressActivity.class);
			break;
		// 意见反馈
		case R.id.itemview_feedback:
			if (user != null) {
				openActivity(FeedbackActivity.class);
			} else {
				openActivity(LoginActivity.class);
			}
			break;
		}
	}

	/**
	 * 获取用户信息
	 */
	final void requestUserInfo() {
		Logger.debug(TAG, "获取用户信息---------------------------");
		Logger.debug(TAG, "url === " + ApiUrls.USER_INFO);
		progressDialog.show();
		HttpRequest.post(this, ApiUrls.USER_INFO, null, new UserInfoResponseCallback(
				this));
	}

	/**
	 * Loads the avatar only when headPic is set, shows the phone, then sets the verification label
	 * from status.
	 */
	final void showUserInfo() {
		if (!StringUtils.isEmpty(user.headPic)) {
			// 加载头像
			AvatarLoader.load(this, avatarView);
		}
		showText(phoneText, user.phone);

		if (!StringUtils.isEmpty(user.status)) {
			// Only statuses 1 to 5 change the label. 3 shows verified with a check icon, and 1 or
			// 5 shows unverified with an orange icon. 0, 6 or a null from toInteger leave the
			// label as it was.
			Integer status = StringUtils.toInteger(user.status);
			if (status != null && status > 0 && status < 6) {
				if (status == 3) {
					authText.setText("租客已认证");
					Drawable d = getResources().getDrawable(
							R.drawable.checkbox_yes);
					authText.setCompoundDrawablesWithIntrinsicBounds(null, null,
							d, null);
				} else {
					authText.setText("租客未认证");
					Drawable d = getResources().getDrawable(
							R.drawable.cbx_no_orange);
					authText.setCompoundDrawablesWithIntrinsicBounds(null, null,
							d, null);
				}
			}
		}
		setClickListeners();
	}

	private void setClickListeners() {
		// On later calls these set the same listeners again, which just replaces them.
		headLayout.setOnClickListener(this);
		orderManageItem.setOnClickListener(this);
		illegalLogItem.setOnClickListener(this);
		myAccountItem.setOnClickListener(this);
		couponItem.setOnClickListener(this);
		contactItem.setOnClickListener(this);
		feedbackItem.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		// Unregistering before super.onDestroy stops events from reaching a destroyed activity.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * 显示新的头像
	 */
	public void onEventMainThread(ShowNewHeadEvent event) {
		// The onEventMainThread name makes EventBus deliver this on the main thread, which the
		// avatar view update needs.
		if (!StringUtils.isEmpty(user.headPic)) {
			// 加载头像
			AvatarLoader.load(this, avatarView);
		}
	}

	private void findViews() {
		actionText = findView(R.id.tv_menu);
		toolbar = findView(R.id.toolbar);
		headLayout = findView(R.id.rl_head2);
		avatarView = findView(R.id.iv_head);
		phoneText = findView(R.id.tv_phone);
		authText = findView(R.id.tv_auth);
		loginLayout = findView(R.id.rl_head);
		loginButton = findView(R.id.btn_login);
		contactItem = findView(R.id.itemview_contact_waitress);
		feedbackItem = findView(R.id.itemview_feedback);
		orderManageItem = findView(R.id.itemview_order_manage);
		illegalLogItem = findView(R.id.itemview_illegal_log);
		myAccountItem = findView(R.id.itemview_my_account);
		couponItem = findView(R.id.itemview_coupon);
		marginView = findView(R.id.view_margintop);
	}

}
