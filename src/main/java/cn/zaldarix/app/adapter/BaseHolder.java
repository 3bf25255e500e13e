package cn.zaldarix.app.adapter;

import android.view.View;

/**
 * 列表项的 holder: 查找条目布局里的 view, 再把数据填进去
 */
public abstract class BaseHolder<T> {

	/** 条目内点击事件交给界面 */
	public View.OnClickListener listener;

	public abstract void findViews(View root);

	public abstract void bind(T item, int position);
}
