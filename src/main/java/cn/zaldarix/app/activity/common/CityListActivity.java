/*
 * Shows a sorted, side-indexed list of cities under a header row that names the current city.
 * initView finds the views and fills the header from MyApplication.currentCity. Each onResume
 * starts LoadCitiesTask. parseCities turns a JSON string into City objects, refills the shared
 * cities list and rebuilds the adapter. The list is wired only after a non-empty parse, so
 * findViews must have run before setupListView.
 */
package cn.zaldarix.app.activity.common;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.zaldarix.app.MyApplication;
import cn.zaldarix.app.adapter.CityAdapter;
import cn.zaldarix.app.adapter.CityComparator;
import cn.zaldarix.app.bean.City;
import cn.zaldarix.app.manager.BaseActivity;
import cn.zaldarix.app.tools.ToolbarHelper;
import cn.zaldarix.app.views.SideBar;
import cn.zaldarix.wanyunzuche.R;

import com.google.gson.Gson;

import lib.common.utils.LocationHelper;
import lib.common.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CityListActivity extends BaseActivity {
	static final Object TAG = "CityListActivity";
	List<City> cities = new ArrayList<City>();
	CityAdapter cityAdapter;
	LocationHelper locationHelper;
	ListView listView;
	private TextView dialogText;
	private SideBar sideBar;
	private CityComparator cityComparator;
	private View headerView;
	private TextView currentCityText;
	private Toolbar toolbar;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_city_list;
	}

	@Override
	public void initView() {
		findViews();
		cityComparator = new CityComparator();
		ToolbarHelper.setupToolbar(this, toolbar, R.string.change_city);
		// With no current city known, the header label is set to an empty string.
		if (MyApplication.currentCity != null) {
			currentCityText.setText(MyApplication.currentCity.cityName);
		} else {
			currentCityText.setText("");
		}
		locationHelper = new LocationHelper(getApplicationContext());

	}

	private void setupListView() {
		sideBar.setTextView(dialogText);
		// setupListView runs after every successful parse, and a parse can follow each resume;
		// this check keeps the header from being added a second time.
		if (listView.getHeaderViewsCount() == 0) {
			listView.addHeaderView(headerView);
		}
		sideBar
				.setOnTouchingLetterChangedListener(new CityIndexListener(this));
		listView.setOnItemClickListener(new CityItemClickListener(this));
		// Sorting happens before the adapter is built, so the adapter receives the list in
		// CityComparator order.
		Collections.sort(cities, cityComparator);
		cityAdapter = new CityAdapter(this, cities);
		listView.setAdapter(cityAdapter);

	}

	private void findViews() {
		toolbar = findView(R.id.toolbar);
		listView = findView(R.id.listview);
		dialogText = findView(R.id.tv_dialog);
		sideBar = findView(R.id.sidebar);
		headerView = View.inflate(getApplicationContext(),
				R.layout.item_city_head, null);
		currentCityText = headerView
				.findViewById(R.id.tv_current_city);

	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}

	}

	private void loadCities() {
		new LoadCitiesTask(this).execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadCities();
	}

	void parseCities(String citiesString) {
		List<City> parsedCities;
		Gson gson = new Gson();
		parsedCities = gson.fromJson(citiesString, new CityListTypeToken(this)
				.getType());
		// A null or empty result leaves the existing list and adapter as they are, so a failed or
		// empty load never blanks the screen.
		if (parsedCities != null && parsedCities.size() > 0) {
			cities.clear();
			cities.addAll(parsedCities);
			setupListView();
			cityAdapter.notifyDataSetChanged();
		}
		Logger.log(this, "cities length :" + cities.size());
	}

}
