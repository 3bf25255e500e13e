/*
 * Shows cities with their names and a letter header that appears only on the first city of each
 * initial letter. Headers group correctly only when the list is already ordered by pinyin.
 */
package cn.zaldarix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import cn.zaldarix.app.bean.City;
import cn.zaldarix.wanyunzuche.R;

// 城市列表：首字母变化时显示字母行
public class CityAdapter extends BaseAdapter {
	private final Context context;
	private final List<City> cities;

	public CityAdapter(Context context, List<City> cities) {
		this.context = context;
		this.cities = cities;
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_city, parent, false);
		}
		String letter = letterOf(position);
		TextView letterText = view.findViewById(R.id.tv_letter);
		letterText.setText(letter);
		// For example, pinyin beijing, baoding and chengdu give B, B and C, so the header shows on
		// rows 0 and 2 only.
		boolean first = position == 0 || !letter.equals(letterOf(position - 1));
		letterText.setVisibility(first ? View.VISIBLE : View.GONE);
		((TextView) view.findViewById(R.id.tv_city_name)).setText(cities.get(position).cityName);
		return view;
	}

	private String letterOf(int position) {
		String pinyin = cities.get(position).pinyin;
		// A null or empty pinyin falls under "#"; otherwise the first character is upper-cased, so
		// "xian" gives "X".
		return pinyin == null || pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase();
	}
}
