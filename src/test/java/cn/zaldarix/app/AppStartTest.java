/*
 * Starts the launcher screen under Robolectric with the stub server running and checks the
 * signed-out personal center: the action bar title and the visible entry texts. collectTexts walks
 * the window's view tree to gather every visible, non-empty text.
 */
package cn.zaldarix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zaldarix.app.activity.person.MimeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Starts the app as a person would: the launcher screen against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Rule
	public TestServer server = new TestServer();

	@Test
	public void launcherShowsMyZoneSignedOut() {
		MimeActivity activity = Robolectric.buildActivity(MimeActivity.class).setup().get();
		List<String> texts = new ArrayList<>();
		collectTexts(activity.getWindow().getDecorView(), texts);
		// Printed so that a failing run shows what the screen actually held.
		System.out.println("Screen: " + activity.getSupportActionBar().getTitle());
		System.out.println("Shows: " + texts);
		assertEquals("个人中心", activity.getSupportActionBar().getTitle().toString());
		assertTrue(texts.containsAll(List.of("登录", "注册", "订单管理", "我的账户", "优惠券",
				"违章记录", "联系客服", "意见反馈")));
	}

	private static void collectTexts(View view, List<String> texts) {
		// isShown is false when this view or any ancestor is hidden, so whole hidden subtrees are
		// skipped.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
