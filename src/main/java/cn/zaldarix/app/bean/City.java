/*
 * City entry with its display name and the pinyin used for sorting and grouping.
 */
package cn.zaldarix.app.bean;

/**
 * 城市
 */
public class City {

	public String cityName;
	public String pinyin;
}
