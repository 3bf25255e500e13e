/*
 * Records the tapped city as the app-wide current city and closes the city list.
 */
package cn.zaldarix.app.activity.common;

import android.view.View;
import android.widget.AdapterView;

import cn.zaldarix.app.MyApplication;
import cn.zaldarix.app.bean.City;

// 选中城市后关闭（跳过表头）
final class CityItemClickListener implements AdapterView.OnItemClickListener {
	private final CityListActivity activity;

	CityItemClickListener(CityListActivity a) {
		activity = a;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Header rows do not return a City here, so taps on them are ignored.
		if (item instanceof City) {
			MyApplication.currentCity = (City) item;
			activity.finish();
		}
	}
}
