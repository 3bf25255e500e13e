/*
 * Robolectric tests for three screens that feed a rental: the city list with its letter side bar,
 * the discount page that opens the time rental screen, and the car filter that returns its choices
 * as an activity result. Each test runs against a fresh stub server and treats requestFlag == 0 as
 * the sign that a screen's request has finished.
 */
package cn.zaldarix.app.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import cn.zaldarix.app.MyApplication;
import cn.zaldarix.app.TestServer;
import cn.zaldarix.app.activity.common.CityListActivity;
import cn.zaldarix.app.activity.discount.DiscountActivity;
import cn.zaldarix.app.activity.divid.DividTimeRentalActivity2;
import cn.zaldarix.app.activity.divid.DividTimeSelectedActivity;
import cn.zaldarix.app.bean.City;
import cn.zaldarix.wanyunzuche.R;
import lib.common.utils.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class RentalChoicesTest {
	@Rule public TestServer server = new TestServer();
	private final Context app = RuntimeEnvironment.getApplication();

	/**
	 * Sends a single event with zero timestamps straight to the view, so a test can hit exact
	 * coordinates on the side bar or the seek bar.
	 */
	private static void touch(View v, int action, float x, float y) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void cityListSortsJumpsByLetterAndPicksCity() {
		MyApplication.currentCity = new City();
		// A marker city, checked later to show that the current-city label displays the stored
		// city.
		MyApplication.currentCity.cityName = "旧城";
		ActivityController<CityListActivity> c = Robolectric.buildActivity(CityListActivity.class).setup();
		CityListActivity a = c.get();
		TestServer.await(() -> a.requestFlag == 0);
		// Each resume starts a new load, so the wait follows every pause and resume.
		c.pause().resume(); // 每次 resume 重新加载
		TestServer.await(() -> a.requestFlag == 0);
		// With the server stopped, the third load fails and the list must keep its earlier 13
		// rows.
		server.state().stop(); // 连不上服务器时列表不变
		c.pause().resume();
		TestServer.await(() -> a.requestFlag == 0);
		ListView list = (ListView) a.findViewById(R.id.listview);
		assertEquals(13, list.getCount());
		assertEquals("北京", ((City) list.getItemAtPosition(1)).cityName);
		assertEquals("西安", ((City) list.getItemAtPosition(12)).cityName);
		View bar = a.findViewById(R.id.sidebar);
		// A y of 2.5 bands maps to index 2 in SideBar, which is C, and the list must select
		// position 2.
		touch(bar, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 2.5f / 26); // C
		TextView dialog = (TextView) a.findViewById(R.id.tv_dialog);
		assertEquals("C", dialog.getText().toString());
		assertEquals(View.VISIBLE, dialog.getVisibility());
		assertEquals(2, list.getSelectedItemPosition()); // 长沙, after the header
		touch(bar, MotionEvent.ACTION_UP, 5, 0);
		assertEquals(View.GONE, dialog.getVisibility());
		assertEquals("旧城", ((TextView) a.findViewById(R.id.tv_current_city)).getText().toString());
		// Picking a row sets the app-wide current city and closes the screen.
		list.performItemClick(null, 2, 2);
		assertEquals("长沙", MyApplication.currentCity.cityName);
		assertTrue(a.isFinishing());
	}

	private Intent tap(int id, boolean waitForDate) {
		// Only created, not resumed; waitForDate waits for its server date request before the
		// click.
		DiscountActivity a = Robolectric.buildActivity(DiscountActivity.class).create().get();
		if (waitForDate) {
			TestServer.await(() -> a.requestFlag == 0);
		}
		a.findViewById(id).performClick();
		assertTrue(a.isFinishing());
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(DividTimeRentalActivity2.class.getName(), i.getComponent().getClassName());
		// The night button sends comboId 1 and the noon button sends 2.
		assertEquals(id == R.id.discount_night ? "1" : "2", i.getStringExtra("comboId"));
		return i;
	}

	@Test
	public void discountOpensRentalAndOffersNoonDialogOnlyFirstTime() {
		// The noon dialog flag is true only on the first visit and false on the second.
		assertTrue(tap(R.id.discount_noon, true).getBooleanExtra("isShowNoonDialog", false));
		assertFalse(tap(R.id.discount_noon, true).getBooleanExtra("isShowNoonDialog", true));
	}

	private boolean night(String afterThree, String lastDate, boolean waitForDate) {
		SpUtils.putString(app, "user_first_date_after_three", afterThree);
		SpUtils.putString(app, "user_discount_date", lastDate);
		// Both preferences are seeded before each run. The default of true means a false result
		// proves the activity sent the extra as false.
		return tap(R.id.discount_night, waitForDate).getBooleanExtra("isShowDialog", true);
	}

	@Test
	public void nightDialogOnceADayUntilDateAfterThree() {
		// Expiry in the future and an old last date: the dialog shows, and today's date is written
		// back for the next call.
		assertTrue(night("2999-01-01", "2000-01-01", true)); // 新的一天
		String today = SpUtils.getString(app, "user_discount_date", "");
		assertFalse(night("2999-01-01", today, true)); // 同一天再次
		// An expiry equal to today still shows the dialog.
		assertTrue(night(today, "", true)); // 当天仍可
		assertFalse(night("2000-01-01", "", true)); // 已过期
		assertFalse(night("", "", true));
		// Without waiting for the server date, the dialog is not offered.
		assertFalse(night("2999-01-01", "", false)); // 无服务器日期
	}

	private static Intent result(Activity a) {
		// Every filter exit is expected to set result code 1.
		assertEquals(1, shadowOf(a).getResultCode());
		Intent i = shadowOf(a).getResultIntent();
		return i;
	}

	private static String extras(Intent i) {
		// Null extras would print as "null", so "|||" means all four came back as empty strings.
		return i.getStringExtra("carType") + "|" + i.getStringExtra("transmission") + "|"
				+ i.getStringExtra("mix_price") + "|" + i.getStringExtra("max_price");
	}

	private static DividTimeSelectedActivity chooseFilter() {
		DividTimeSelectedActivity a = Robolectric.buildActivity(DividTimeSelectedActivity.class)
				.setup().get();
		View comfort = a.findViewById(R.id.in_comfort);
		// Choosing a car type checks its box and paints its label in the primary color; choosing
		// SUV next clears comfort, so only one type stays chosen.
		comfort.performClick();
		assertTrue(((CheckBox) comfort.findViewById(R.id.cb_yes_no)).isChecked());
		assertEquals(a.getResources().getColor(R.color.colorPrimary),
				((TextView) comfort.findViewById(R.id.tv_car)).getCurrentTextColor());
		a.findViewById(R.id.in_suv).performClick();
		assertFalse(((CheckBox) comfort.findViewById(R.id.cb_yes_no)).isChecked());
		a.findViewById(R.id.cb_auto).performClick();
		a.findViewById(R.id.cb_hand).performClick();
		// Automatic and manual exclude each other in the same way.
		assertFalse(((CheckBox) a.findViewById(R.id.cb_auto)).isChecked());
		View seek = a.findViewById(R.id.seek);
		touch(seek, MotionEvent.ACTION_DOWN, seek.getWidth() * 0.2f, 10); // 低 -> ￥50
		touch(seek, MotionEvent.ACTION_DOWN, seek.getWidth() * 0.75f, 10); // 高 -> ￥300
		return a;
	}

	@Test
	public void carFilterReturnsConfirmedChoicesAndResets() {
		DividTimeSelectedActivity a = chooseFilter();
		a.findViewById(R.id.button).performClick();
		// 5|0|50|300 is what SUV, manual and the two seek bar touches produce.
		assertEquals("5|0|50|300", extras(result(a)));
		// Back after confirming keeps the confirmed result.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("5|0|50|300", extras(result(a)));

		DividTimeSelectedActivity b = chooseFilter();
		b.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("|||", extras(result(b))); // 未确定
		// The settings menu item clears every choice, so confirming afterwards also returns empty
		// values.
		b.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
		assertFalse(((CheckBox) b.findViewById(R.id.in_suv).findViewById(R.id.cb_yes_no)).isChecked());
		assertFalse(((CheckBox) b.findViewById(R.id.cb_hand)).isChecked());
		b.findViewById(R.id.button).performClick();
		assertEquals("|||", extras(result(b)));
	}
}
