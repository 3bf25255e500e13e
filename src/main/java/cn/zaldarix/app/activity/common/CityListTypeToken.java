/*
 * Carries the List<City> type for Gson.
 */
package cn.zaldarix.app.activity.common;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import cn.zaldarix.app.bean.City;

/**
 * Subclassing TypeToken keeps the generic List<City> type available at runtime for Gson to read.
 */
final class CityListTypeToken extends TypeToken<List<City>> {
	CityListTypeToken(CityListActivity a) {
	}
}
