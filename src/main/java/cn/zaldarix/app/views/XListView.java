/*
 * Extends ListView with a text header for pull to refresh and a clickable text footer for loading
 * more. Releasing after a long enough downward drag at the top sets refreshing and calls
 * onRefresh; a footer click sets loading and calls onLoadMore. Each flag blocks repeat callbacks
 * until the owner calls stopRefresh or stopLoadMore, which also restore the header and footer
 * texts.
 */
package cn.zaldarix.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新(头部文字)、点击底部加载更多的ListView
 */
public class XListView extends ListView implements View.OnClickListener {

	/**
	 * Drag threshold in dp; at density 2 it is 120 pixels.
	 */
	private static final int PULL_DISTANCE_DP = 60;

	private final TextView headerView, footerView;
	private XListViewListener listener;
	/**
	 * Both features start enabled; refreshing and loading stay true from their callback until the
	 * matching stop call.
	 */
	private boolean refreshEnabled = true, loadEnabled = true, refreshing, loading;
	/**
	 * Y of the last down event, compared with the Y of the up event.
	 */
	private float downY;
	private String refreshTime;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headerView = newTextView(context);
		footerView = newTextView(context);
		footerView.setOnClickListener(this);
		// Added as not selectable, so neither row takes the list selection.
		addHeaderView(headerView, null, false);
		addFooterView(footerView, null, false);
		updateHeader();
		footerView.setText("查看更多");
	}

	private TextView newTextView(Context context) {
		TextView textView = new TextView(context);
		// 12 dp of padding on every side.
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		textView.setPadding(padding, padding, padding, padding);
		textView.setGravity(Gravity.CENTER);
		return textView;
	}

	private void updateHeader() {
		if (refreshing) {
			headerView.setText("正在刷新...");
		} else {
			// Once setRefreshTime has supplied a time, the header shows it on a second line.
			headerView.setText(refreshTime == null ? "下拉刷新" : "下拉刷新\n最近更新: " + refreshTime);
		}
	}

	public void setXListViewListener(XListViewListener listener) {
		this.listener = listener;
	}

	/** 关闭时移除头部 */
	public void setPullRefreshEnable(boolean enable) {
		refreshEnabled = enable;
		if (!enable) {
			removeHeaderView(headerView);
		} else if (getHeaderViewsCount() == 0) {
			addHeaderView(headerView, null, false);
		}
	}

	/** 关闭时移除底部 */
	public void setPullLoadEnable(boolean enable) {
		loadEnabled = enable;
		if (!enable) {
			removeFooterView(footerView);
		} else if (getFooterViewsCount() == 0) {
			addFooterView(footerView, null, false);
		}
	}

	public void stopRefresh() {
		refreshing = false;
		updateHeader();
	}

	public void stopLoadMore() {
		loading = false;
		footerView.setText("查看更多");
	}

	public void setRefreshTime(String time) {
		refreshTime = time;
		updateHeader();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A refresh fires on the up event only when refresh is enabled, none is running, the first
		// row is visible and the finger moved down more than the threshold since the down event.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP && refreshEnabled && !refreshing
				&& getFirstVisiblePosition() == 0
				&& ev.getY() - downY > PULL_DISTANCE_DP * getResources().getDisplayMetrics().density) {
			// 下拉超过阈值松开: 刷新
			refreshing = true;
			updateHeader();
			if (listener != null) {
				listener.onRefresh();
			}
		}
		// The event always goes on to ListView, so normal scrolling keeps working.
		return super.onTouchEvent(ev);
	}

	/** 点击底部: 加载更多 */
	@Override
	public void onClick(View v) {
		// Nothing happens while a load is running, when loading is disabled or when no listener is
		// set.
		if (loadEnabled && !loading && listener != null) {
			loading = true;
			footerView.setText("正在加载...");
			listener.onLoadMore();
		}
	}
}
