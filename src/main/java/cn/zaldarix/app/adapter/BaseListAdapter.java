/*
 * Generic list adapter that keeps one holder per inflated row view in the view's tag. On every
 * getView it binds the item at that position through that holder. Callers supply the items, a
 * click listener passed to each holder, the holder class and the row layout.
 */
package cn.zaldarix.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用列表适配器: 每个条目由 layoutId 布局和 holderClass 的实例显示
 */
public class BaseListAdapter<T> extends BaseAdapter {

	protected final Context context;
	protected final List<T> items;
	private final View.OnClickListener listener;
	private final Class<? extends BaseHolder<T>> holderClass;
	private final int layoutId;

	public BaseListAdapter(Context context, List<T> items,
			View.OnClickListener listener,
			Class<? extends BaseHolder<T>> holderClass, int layoutId) {
		this.context = context;
		this.items = items;
		this.listener = listener;
		this.holderClass = holderClass;
		this.layoutId = layoutId;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseHolder<T> holder;
		if (convertView == null) {
			convertView = View.inflate(context, layoutId, null);
			try {
				// newInstance needs an accessible no-argument constructor on the holder class; any
				// failure is rethrown as an IllegalStateException.
				holder = holderClass.newInstance();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			holder.listener = listener;
			holder.findViews(convertView);
			convertView.setTag(holder);
		} else {
			// A recycled view already carries its holder in the tag, so only the bind step runs
			// again.
			holder = (BaseHolder<T>) convertView.getTag();
		}
		holder.bind(items.get(position), position);
		return convertView;
	}
}
