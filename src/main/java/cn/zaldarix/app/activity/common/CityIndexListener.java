/*
 * Scrolls the city list to the first city whose pinyin starts with the letter touched on the side
 * bar.
 */
package cn.zaldarix.app.activity.common;

import cn.zaldarix.app.views.SideBar;

// 字母索引：跳到该字母的第一个城市
final class CityIndexListener implements SideBar.OnTouchingLetterChangedListener {
	private final CityListActivity activity;

	CityIndexListener(CityListActivity a) {
		activity = a;
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		// A linear scan in list order; cities with null pinyin are skipped, and if nothing matches
		// the list stays where it is.
		for (int i = 0; i < activity.cities.size(); i++) {
			String pinyin = activity.cities.get(i).pinyin;
			if (pinyin != null && pinyin.regionMatches(true, 0, s, 0, s.length())) {
				// ListView positions count header views, so with one header the first "B" city at
				// index 3 is selected as 4.
				activity.listView.setSelection(i + activity.listView.getHeaderViewsCount());
				return;
			}
		}
	}
}
