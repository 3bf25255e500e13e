/*
 * Robolectric tests for the personal-center screen, login and register, profile, logout and avatar
 * upload, run against the TestServer rule. Helpers sign in, build activities and wait for
 * background loads to finish. opens() clicks a view, takes the intent that was started, builds its
 * target from that intent and checks the title. This lets a test walk from one screen to the next.
 * Sign-in state is read from the stored "login_user" token, where an empty string means signed
 * out.
 */
package cn.zaldarix.app.activity.person;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.zaldarix.app.TestServer;
import cn.zaldarix.app.activity.WaitressActivity;
import cn.zaldarix.app.activity.login.AuthenticateActivity;
import cn.zaldarix.app.activity.login.LoginActivity;
import cn.zaldarix.app.activity.order.IllegalLogActivity;
import cn.zaldarix.app.activity.order.OrdersManageActivity;
import cn.zaldarix.app.tools.ImageUtils;
import cn.zaldarix.wanyunzuche.R;
import lib.common.utils.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class MimeActivityTest {
	@Rule public TestServer server = new TestServer();

	private static String token() {
		return SpUtils.getString(RuntimeEnvironment.getApplication(), "login_user", "");
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static ImageView head(Activity a) {
		return (ImageView) a.findViewById(R.id.iv_head);
	}

	/** 打开界面, 等图片 id 换掉默认图 */
	private static <T extends Activity> T withImage(Class<T> cls, int id) {
		// The default drawable is captured right after create, before later lifecycle steps can
		// start a load. The wait then ends when a different drawable object appears.
		ActivityController<T> c = Robolectric.buildActivity(cls).create();
		Drawable d0 = ((ImageView) c.get().findViewById(id)).getDrawable();
		// These steps after create() are the same steps setup() runs, split apart so the default
		// image can be captured first.
		T a = c.start().postCreate(null).resume().visible().get();
		TestServer.await(() -> ((ImageView) a.findViewById(id)).getDrawable() != d0);
		return a;
	}

	private static MimeActivity mime(String phone) {
		if (phone != null) TestServer.signIn(phone, "123456");
		MimeActivity a = Robolectric.setupActivity(MimeActivity.class);
		// Without a phone no user is loaded, so waiting for a.user would never end.
		if (phone != null) TestServer.await(() -> a.user != null);
		return a;
	}

	/** 点击后打开的界面及其标题 */
	private static AppCompatActivity opens(Activity from, int id, Class<? extends AppCompatActivity> cls, String title) {
		from.findViewById(id).performClick();
		// getNextStartedActivity consumes the intent, so each call gets the intent started by this
		// click.
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		// The target is built from the captured intent so it receives the extras and mode the
		// caller set.
		AppCompatActivity a = Robolectric.buildActivity(cls, i).setup().get();
		assertEquals(title, a.getSupportActionBar().getTitle().toString());
		return a;
	}

	/**
	 * A null intent gives the plain login form. An intent from the register entry turns the same
	 * form into registration.
	 */
	private static LoginActivity login(Intent i, String phone, String password) {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class, i).setup().get();
		((TextView) a.findViewById(R.id.et_phone)).setText(phone);
		((TextView) a.findViewById(R.id.et_password)).setText(password);
		a.findViewById(R.id.btn_login_submit).performClick();
		TestServer.await(() -> a.requestFlag == 0);
		return a;
	}

	@Test
	public void signedOutRowsOpenLogin() {
		MimeActivity a = mime(null);
		assertTrue(a.findViewById(R.id.btn_login).isShown());
		assertEquals("注册", text(a, R.id.tv_menu));
		for (int id : new int[] { R.id.btn_login, R.id.itemview_order_manage, R.id.itemview_my_account,
				R.id.itemview_coupon, R.id.itemview_illegal_log, R.id.itemview_feedback }) {
			// While signed out, every listed row leads to the login screen. Contacting customer
			// service is the only row that opens its own screen.
			opens(a, id, LoginActivity.class, "登录");
		}
		opens(a, R.id.itemview_contact_waitress, WaitressActivity.class, "联系客服");
	}

	@Test
	public void signInShowsHead() {
		ActivityController<MimeActivity> c = Robolectric.buildActivity(MimeActivity.class).setup();
		MimeActivity a = c.get();
		Drawable d0 = head(a).getDrawable();
		assertTrue(login(null, "13800000001", "123456").isFinishing());
		// Login happens on a separate screen, so pausing and resuming the personal center makes it
		// check sign-in and load the avatar.
		c.pause().resume();
		TestServer.await(() -> head(a).getDrawable() != d0);
		assertTrue(head(a).isShown());
		assertEquals("13800000001", text(a, R.id.tv_phone));
		assertEquals("租客已认证", text(a, R.id.tv_auth));
	}

	@Test
	public void wrongPasswordOrEmptyFieldStays() {
		LoginActivity a = login(null, "13800000001", "654321");
		assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
		((TextView) a.findViewById(R.id.et_password)).setText("");
		a.findViewById(R.id.btn_login_submit).performClick();
		// An empty password is refused on the device with its own toast, and no token is stored.
		assertEquals("请输入手机号和密码", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		assertTrue(token().isEmpty());
	}

	@Test
	public void registerCreatesAccountAndOpensAuthenticate() {
		MimeActivity m = mime(null);
		Intent i = opens(m, R.id.tv_menu, LoginActivity.class, "注册").getIntent();
		// Submitting the register form creates the account on the server, stores a token and then
		// opens AuthenticateActivity flagged as coming from registration.
		LoginActivity a = login(i, "13900000009", "abc123");
		assertTrue(a.isFinishing());
		assertNotNull(server.state().accounts.get("13900000009"));
		assertFalse(token().isEmpty());
		Intent auth = shadowOf(a).getNextStartedActivity();
		assertEquals(AuthenticateActivity.class.getName(), auth.getComponent().getClassName());
		assertTrue(auth.getBooleanExtra("isComefromRegist", false));
	}

	@Test
	public void signedInRowsOpenTheirScreens() {
		MimeActivity a = mime("13800000001");
		opens(a, R.id.rl_head2, ProfileActivity.class, "个人资料");
		opens(a, R.id.itemview_order_manage, OrdersManageActivity.class, "订单管理");
		AppCompatActivity account = opens(a, R.id.itemview_my_account, AccountInfoActivity.class, "我的账户");
		// The account screen passes the user's name on to the withdrawal screen as the "name"
		// extra.
		assertEquals("张小明", opens(account, R.id.itemview_withdrawals, WithdrawalsActivity.class, "提现")
				.getIntent().getStringExtra("name"));
		opens(account, R.id.itemview_add_money, AccountAddMoneyActivity.class, "充值");
		opens(account, R.id.itemview_trade_detail, TradeDetailActivity.class, "交易明细");
		opens(account, R.id.itemview_withdrawals_log, WithdrawalsLogActivity.class, "提现记录");
		opens(a, R.id.itemview_coupon, CouponActivity.class, "优惠券");
		opens(a, R.id.itemview_illegal_log, IllegalLogActivity.class, "违章记录");
		opens(a, R.id.itemview_feedback, FeedbackActivity.class, "意见反馈");
		opens(a, R.id.itemview_contact_waitress, WaitressActivity.class, "联系客服");
	}

	@Test
	public void logoutDialogCancelsOrLogsOut() {
		TestServer.signIn("13800000001", "123456");
		MimeActivity a = withImage(MimeActivity.class, R.id.iv_head);
		assertEquals("退出登录", text(a, R.id.tv_menu));
		a.findViewById(R.id.tv_menu).performClick();
		android.app.AlertDialog d = a.logoutDialog.getDialog();
		assertTrue(d.isShowing());
		assertEquals("取消", d.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		assertEquals("确定", d.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// Cancel only closes the dialog: the token stays and the head row is still shown.
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		TestServer.await(() -> !d.isShowing());
		assertFalse(token().isEmpty());
		assertTrue(a.findViewById(R.id.rl_head2).isShown());
		a.findViewById(R.id.tv_menu).performClick();
		// The same dialog object is shown again by the second menu click, so the stored reference
		// d stays valid.
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestServer.await(() -> token().isEmpty());
		assertNull(a.user);
		assertTrue(a.findViewById(R.id.btn_login).isShown());
		assertFalse(a.findViewById(R.id.rl_head2).isShown());
		assertEquals("注册", text(a, R.id.tv_menu));
		// This account has no head picture, so after checkLogin the default head resource stays in
		// place.
		TestServer.signIn("13800000002", "123456");// 没有头像
		a.checkLogin();
		TestServer.await(() -> a.user != null);
		assertEquals("租客未认证", text(a, R.id.tv_auth));
		assertEquals(R.drawable.ic_default_head, shadowOf(head(a).getDrawable()).getCreatedFromResId());
		ProfileActivity p = (ProfileActivity) opens(a, R.id.rl_head2, ProfileActivity.class, "个人资料");
		TestServer.await(() -> p.user != null);
		Activity auth = opens(p, R.id.itemview_authenticate, AuthenticateActivity.class, "身份认证");
		assertEquals("审核未通过|已过期", ((TextView) auth.findViewById(R.id.rl_id_card).findViewById(R.id.tv_tip)).getText()
				+ "|" + ((TextView) auth.findViewById(R.id.rl_driver_card).findViewById(R.id.tv_tip)).getText());
	}

	@Test
	public void newAvatarIsUploadedAndReloaded() throws Exception {
		TestServer.signIn("13800000001", "123456");
		MimeActivity m = withImage(MimeActivity.class, R.id.iv_head);
		ProfileActivity p = withImage(ProfileActivity.class, R.id.iv_avatar);
		assertEquals("13800000001", p.phoneText.getText().toString());
		// The head image is cleared so that the wait below sees the avatar being reloaded after
		// the upload.
		head(m).setImageDrawable(null);
		// The test image is copied to the camera output path, which the profile screen reads when
		// the camera result arrives.
		File photo = new File(ImageUtils.getCameraImagePath());
		photo.getParentFile().mkdirs();
		Files.copy(getClass().getResourceAsStream("/avatar1.png"), photo.toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		// Request code 1010 with RESULT_OK stands for a photo returned from the camera. A null
		// intent is enough because the photo is read from the file path.
		p.onActivityResult(1010, Activity.RESULT_OK, null);
		TestServer.await(() -> head(m).getDrawable() != null);
		// The server stores the upload under a new name, not under the original file name.
		assertNotEquals("avatar1.png", server.state().accounts.get("13800000001").headPic);
	}

	@Test
	public void illegalLogShowsTitleAndList() {
		IllegalLogActivity a = Robolectric.setupActivity(IllegalLogActivity.class);
		assertEquals("违章记录", a.getSupportActionBar().getTitle().toString());
		assertNotNull(a.findViewById(R.id.listview));
	}
}
