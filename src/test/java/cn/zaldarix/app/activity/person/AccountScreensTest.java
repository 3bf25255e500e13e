/*
 * Robolectric tests for the account screens: recharge, recharge and withdrawal logs, withdrawal
 * detail, paged trade details, and the withdrawal form. Each test drives real views by clicking,
 * typing and sending touches. The screens send requests in the background, so each test polls with
 * TestServer.await until a flag, a list size or a toast shows the work is done. Results are
 * checked in views, toasts, started intents and the log, and the server's own records are read
 * through server.state().
 */
package cn.zaldarix.app.activity.person;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.net.URLDecoder;
import java.security.Signature;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import cn.zaldarix.app.TestServer;
import cn.zaldarix.wanyunzuche.R;
import lib.common.utils.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
	/**
	 * The rule supplies the server for each test, and its state() is read back to check funds,
	 * trades and the signing key.
	 */
	@Rule public TestServer server = new TestServer();

	/**
	 * A ListView with headers returns an adapter whose positions count the headers first, so data
	 * row i sits at i plus the header count. With one header, i = 2 reads adapter position 3.
	 */
	private static String row(ListView l, int i, int id) {
		View v = l.getAdapter().getView(i + l.getHeaderViewsCount(), null, l);
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * Only the most recent toast is compared, so the click must raise its toast before this method
	 * returns.
	 */
	private static void click(View v, String toast) {
		v.performClick();
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rechargeChoosesMethodAndOpensLog() {
		AccountAddMoneyActivity a = Robolectric.setupActivity(AccountAddMoneyActivity.class);
		a.findViewById(R.id.rl_unionpay).performClick();
		assertTrue(((CheckBox) a.findViewById(R.id.cbx_union_pay)).isChecked());
		// Each getDrawable call returns a new object, so the test compares ConstantState to show
		// the background comes from the green resource.
		assertSame(a.getDrawable(R.drawable.green_rectange_bg).getConstantState(),
				a.findViewById(R.id.rl_unionpay).getBackground().getConstantState());
		click(a.findViewById(R.id.btn_add_money), "银联充值");
		// The two pay methods exclude each other: choosing Alipay unchecks union pay and sets its
		// row back to the white background.
		a.findViewById(R.id.rl_alipay).performClick();
		assertFalse(((CheckBox) a.findViewById(R.id.cbx_union_pay)).isChecked());
		assertTrue(((CheckBox) a.findViewById(R.id.cbx_alipay)).isChecked());
		assertSame(a.getDrawable(R.drawable.white_rectange_bg).getConstantState(),
				a.findViewById(R.id.rl_unionpay).getBackground().getConstantState());
		((android.support.v7.widget.Toolbar) a.findViewById(R.id.toolbar)).getMenu()
				.performIdentifierAction(R.id.action_recharge_log, 0);
		assertEquals(RechargeLogActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void alipayOrderIsSignedAndUnpaidResultToasts() throws Exception {
		// The account signs in before the screen is created, so the order flow below runs for that
		// account.
		TestServer.signIn("13800000001", "123456");
		AccountAddMoneyActivity a = Robolectric.setupActivity(AccountAddMoneyActivity.class);
		a.findViewById(R.id.rl_alipay).performClick();
		((EditText) a.findViewById(R.id.et_add_money)).setText("100");
		a.findViewById(R.id.btn_add_money).performClick();
		// With this setup the payment does not complete, so the test waits for the failure toast
		// before it reads any state.
		TestServer.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(a.isPaying);
		// The loop keeps the last matching log line, so the newest order string wins. If no line
		// matches, order stays null and the next line throws.
		String order = null, tag = "充值订单最终信息---------";// 日志里的最终订单串
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.msg.startsWith(tag)) order = item.msg.substring(tag.length());
		}
		// The marker &sign=" is 7 characters long, so at + 7 is the first character of the
		// signature value. That value runs to the next double quote.
		int at = order.indexOf("&sign=\"");
		assertTrue(order.contains("out_trade_no=\"" + a.outTradeNo + "\"") && order.contains("total_fee=\"100\""));
		// The signature in the order string is URL-encoded Base64, so it is decoded before
		// verification.
		String sign = URLDecoder.decode(order.substring(at + 7, order.indexOf('"', at + 7)), "UTF-8");
		Signature s = Signature.getInstance("SHA1withRSA");
		// This checks SHA1withRSA over everything before &sign=, using the server's public key. It
		// passes only if the app signed the exact order text with the matching private key.
		s.initVerify(server.state().publicKey);
		s.update(order.substring(0, at).getBytes("UTF-8"));
		assertTrue(s.verify(Base64.decode(sign, Base64.DEFAULT)));
	}

	@Test
	public void logScreensShowRows() {
		ListView l = (ListView) Robolectric.setupActivity(RechargeLogActivity.class).findViewById(R.id.xlistview);
		assertEquals(3, l.getCount());
		assertEquals("5000.00|2015-06-30 18:30:00|交易号：243432435435435", row(l, 2, R.id.tv_value) + "|"
				+ row(l, 2, R.id.tv_date) + "|" + row(l, 2, R.id.tv_trade_number));
		WithdrawalsLogActivity w = Robolectric.setupActivity(WithdrawalsLogActivity.class);
		l = (ListView) w.findViewById(R.id.xlistview);
		assertEquals(3, l.getCount());
		assertEquals("提现|-5000.00", row(l, 2, R.id.tv_type) + "|" + row(l, 2, R.id.tv_value));
		// Position header count + 1 is the second data row, and its intent must carry
		// withdrawalsId "2".
		l.performItemClick(null, l.getHeaderViewsCount() + 1, 0);
		Intent detail = shadowOf(w).getNextStartedActivity();
		assertEquals("2", detail.getStringExtra("withdrawalsId"));
		// The detail screen is built from the captured intent so that it receives the
		// withdrawalsId extra.
		WithdrawalsDetailActivity d = Robolectric.buildActivity(WithdrawalsDetailActivity.class, detail).setup().get();
		assertEquals("提现成功", ((TextView) d.findViewById(R.id.tv_withdrawals_status_value)).getText().toString());
		assertEquals("2014-12-21", ((TextView) d.findViewById(R.id.tv_withdrawals_create_time_value)).getText().toString());
		l = (ListView) d.findViewById(R.id.xlistview);
		String[] steps = {"发起申请", "正在处理", "正在待查违章", "待查违章进行中", "待查违章结束", "提现成功"};
		assertEquals(6, l.getCount());
		for (int i = 0; i < 6; i++) assertEquals(steps[i], row(l, i, R.id.tv_progress_text));
	}

	@Test
	public void tradeDetailsPageLoadMoreAndRefresh() {
		TestServer.signIn("13800000001", "123456");
		TradeDetailActivity a = Robolectric.setupActivity(TradeDetailActivity.class);
		// requestFlag 0 is taken to mean no request is running. The first page holds 5 trades,
		// newest (id "7") first.
		TestServer.await(() -> a.requestFlag == 0 && a.tradeDetails.size() == 5);
		assertEquals("7", a.tradeDetails.get(0).id);
		ListAdapter ad = a.listView.getAdapter();
		// Adapter position 0 is the header and the last position is the footer, and both are plain
		// TextViews here.
		TextView header = (TextView) ad.getView(0, null, a.listView);
		TextView footer = (TextView) ad.getView(ad.getCount() - 1, null, a.listView);
		// Clicking the footer appends the next page, which takes the list from 5 to 7, and the
		// footer label then returns to "查看更多".
		footer.performClick();
		TestServer.await(() -> a.requestFlag == 0 && a.tradeDetails.size() == 7);
		assertEquals("查看更多", footer.getText().toString());
		// A press at y = 0 and a release at y = 400 form a 400 px downward drag, which starts
		// pull-to-refresh.
		a.listView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0));
		a.listView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 400, 0));
		assertEquals("正在刷新...", header.getText().toString());
		// A refresh replaces the list with the first page instead of appending, so the size goes
		// back to 5 with id "7" first.
		TestServer.await(() -> a.requestFlag == 0 && a.tradeDetails.size() == 5);
		assertEquals("7", a.tradeDetails.get(0).id);
		assertTrue(header.getText().toString().contains("最近更新: "));
	}

	/**
	 * The intent passes availableFunds "1.00", yet the form later shows ￥500.00, so the amount
	 * shown does not come from this extra.
	 */
	private static WithdrawalsActivity withdrawals() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), WithdrawalsActivity.class)
				.putExtra("name", "张小明").putExtra("availableFunds", "1.00");
		WithdrawalsActivity a = Robolectric.buildActivity(WithdrawalsActivity.class, i).setup().get();
		TestServer.await(() -> a.requestFlag == 0);
		return a;
	}

	@Test
	public void withdrawalSendsWholeAmountOrShowsRefusal() {
		TestServer.signIn("13800000001", "123456");
		// Both screens load the same 500.00. Once a withdraws it all, b still holds that old
		// amount.
		WithdrawalsActivity a = withdrawals(), b = withdrawals();
		assertEquals("￥500.00", a.withdrawMoneyEdit.getText().toString());
		// The name is shown masked, with its first character replaced by "*".
		assertEquals("*小明", a.nameEdit.getText().toString());
		for (WithdrawalsActivity w : new WithdrawalsActivity[] {a, b}) {
			w.authCardEdit.setText("110101199001011234");
			((EditText) w.findViewById(R.id.et_ali_account)).setText("zxm@example.com");
		}
		a.ransomButton.performClick();
		TestServer.await(() -> a.dialog.getDialog().isShowing());
		// The whole 500.00 is withdrawn: server funds drop to 0.00 and the newest trade records
		// -500.00.
		assertEquals("0.00", server.state().accounts.get("13800000001").funds);
		assertEquals("-500.00", server.state().accounts.get("13800000001").trades.get(0).money);
		a.dialog.getDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestServer.await(a::isFinishing);
		// The button is disabled while the request runs and is enabled again when the refusal
		// comes back, with the server's message as the toast.
		b.ransomButton.performClick();// 旧金额, 服务器拒绝
		assertFalse(b.ransomButton.isEnabled());
		TestServer.await(() -> b.ransomButton.isEnabled());
		assertEquals("可提现金额不足", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void invalidWithdrawalsToastAndSendNothing() {
		TestServer.signIn("13800000001", "123456");
		WithdrawalsActivity a = withdrawals();
		a.alipayCheckBox.performClick();
		assertEquals(View.GONE, a.aliAccountLayout.getVisibility());
		click(a.ransomButton, "请选择提现方式");
		a.alipayCheckBox.performClick();
		assertEquals(View.VISIBLE, a.deadlineView.getVisibility());
		click(a.ransomButton, "请输入您的证件号");
		a.authCardEdit.setText("110101199001011234");
		click(a.ransomButton, "请输入您的支付宝账户");
		// The stored token is cleared before signing in as 13800000002, so refreshFunds loads that
		// account's funds.
		SpUtils.putString(a, "login_user", "");
		TestServer.signIn("13800000002", "123456");
		a.refreshFunds();
		TestServer.await(() -> a.requestFlag == 0);
		click(a.ransomButton, "您的可退款金额不可以操作");
		// No request was started, and the first account's 500.00 is left unchanged.
		assertEquals(0, a.requestFlag);
		assertEquals("500.00", server.state().accounts.get("13800000001").funds);
	}
}
