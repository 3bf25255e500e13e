/*
 * Orders cities by pinyin, ignoring case. A null pinyin counts as an empty string, so those cities
 * sort first.
 */
package cn.zaldarix.app.adapter;

import java.util.Comparator;

import cn.zaldarix.app.bean.City;

// 按拼音排序
public class CityComparator implements Comparator<City> {
	@Override
	public int compare(City a, City b) {
		return pinyin(a).compareToIgnoreCase(pinyin(b));
	}

	private static String pinyin(City c) {
		return c.pinyin == null ? "" : c.pinyin;
	}
}
