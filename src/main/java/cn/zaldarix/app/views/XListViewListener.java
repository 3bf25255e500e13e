/*
 * Declares the two callbacks XListView calls when a refresh or a load begins.
 */
package cn.zaldarix.app.views;

/**
 * XListView的下拉刷新和加载更多回调
 */
public interface XListViewListener {

	void onRefresh();

	void onLoadMore();
}
