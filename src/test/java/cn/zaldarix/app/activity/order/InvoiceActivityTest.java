/*
 * Robolectric tests for the invoice screen in its two modes. Submit mode validates five fields and
 * sends them for an order; view mode loads a sent invoice once and shows it read-only with its
 * express details. Each test checks what the stub server stored or returned.
 */
package cn.zaldarix.app.activity.order;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.zaldarix.app.TestServer;
import cn.zaldarix.wanyunzuche.R;

@RunWith(RobolectricTestRunner.class)
public class InvoiceActivityTest {
	@Rule public TestServer server = new TestServer();

	// 姓名, 抬头, 邮编, 电话, 地址
	private static final int[] FIELDS = {R.id.et_username, R.id.et_invoice_head,
			R.id.et_post_number, R.id.et_contact_phone, R.id.et_detail_address};

	private static ActivityController<InvoiceActivity> open(boolean submit, String orderId) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), InvoiceActivity.class)
				.putExtra("submit", submit).putExtra("orderId", orderId);
		return Robolectric.buildActivity(InvoiceActivity.class, i).setup();
	}

	private static String text(InvoiceActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void fill(InvoiceActivity a, String... values) {
		// Assigns values to FIELDS by position and uses only the first five, so each test case can
		// carry its expected toast as a sixth.
		for (int k = 0; k < FIELDS.length; k++) ((EditText) a.findViewById(FIELDS[k])).setText(values[k]);
	}

	@Test
	public void validFormIsSentAndScreenCloses() {
		InvoiceActivity a = open(true, "2001").get();
		// Submit mode hides the express section.
		assertEquals(View.GONE, a.findViewById(R.id.rl_express).getVisibility());
		fill(a, "王五", "某某公司", "010000", "13900000003", "");
		// The button stays disabled while any field, here the address, is empty.
		assertFalse(a.submitButton.isEnabled());
		((EditText) a.findViewById(R.id.et_detail_address)).setText("呼和浩特市1号");
		assertTrue(a.submitButton.isEnabled());
		a.submitButton.performClick();
		TestServer.await(a::isFinishing);
		// The stub server keeps the sent invoice under its order id.
		Map<String, String> s = server.state().invoices.get("2001");
		assertEquals("王五 某某公司 010000 13900000003 呼和浩特市1号", s.get("userName") + " "
				+ s.get("title") + " " + s.get("postcode") + " " + s.get("phone") + " " + s.get("address"));
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void invalidFormsToastAndSendNothing() {
		InvoiceActivity a = open(true, "2001").get();
		// Postcodes must be six digits and phones must pass the phone check: 10008 and 1000800
		// fail, as do 23900000003 and 1390000. When both fail, one combined message is shown.
		String[][] cases = {
				{"王五", "某某公司", "100080", "13900000003", "", "请完善发票信息！"},
				{"王五", "某某公司", "10008", "13900000003", "地址", "邮编不正确！"},
				{"王五", "某某公司", "100080", "23900000003", "地址", "手机号码不正确！"},
				{"王五", "某某公司", "1000800", "1390000", "地址", "邮编、手机号码不正确！"}};
		for (String[] c : cases) {
			fill(a, c);
			// performClick runs the listener even while the button is disabled, which is how the
			// empty-address case reaches validation.
			a.submitButton.performClick();
			assertEquals(c[5], ShadowToast.getTextOfLatestToast());
			assertEquals(0, a.requestFlag);// 未发送
		}
		assertFalse(server.state().invoices.containsKey("2001"));
	}

	@Test
	public void sentInvoiceIsShownReadOnly() {
		ActivityController<InvoiceActivity> c = open(false, "1001");
		InvoiceActivity a = c.get();
		// progressBean is set once the saved invoice has loaded.
		TestServer.await(() -> a.progressBean != null);
		c.pause().resume();
		assertEquals(0, a.requestFlag);// 只请求一次
		String shown = "";
		for (int id : FIELDS) shown += text(a, id) + " ";
		assertEquals("张小明 北京扎达瑞科技有限公司 100020 13800000001 北京市朝阳区建国路88号 ", shown);
		// In view mode the fields are not focusable, so they cannot be edited.
		assertFalse(a.findViewById(R.id.et_username).isFocusable());
		assertEquals(View.GONE, a.submitButton.getVisibility());
		assertEquals("顺丰速运", text(a, R.id.tv_express_company));
		assertEquals("运单编号: SF100200300", text(a, R.id.tv_express_number));

		InvoiceActivity b = open(false, "1002").get();
		TestServer.await(() -> b.progressBean != null);
		// Order 1002 has no waybill, so the number line is hidden.
		assertEquals("无运单编号", text(b, R.id.tv_express_company));
		assertEquals(View.GONE, b.findViewById(R.id.tv_express_number).getVisibility());
	}
}
