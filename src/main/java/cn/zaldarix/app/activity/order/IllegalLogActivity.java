/*
 * Sets up a screen from activity_illegal_log with a toolbar titled from R.string.illegal_log and a
 * list view. initData runs the view lookup and toolbar setup, and widgetClick ignores every click.
 */
package cn.zaldarix.app.activity.order;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import cn.zaldarix.app.manager.BaseActivity;
import cn.zaldarix.app.tools.ToolbarHelper;
import cn.zaldarix.wanyunzuche.R;

/**
 * 违章记录
 * 
 */
public class IllegalLogActivity extends BaseActivity {

	private Toolbar toolbar;
	private ListView listView;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_illegal_log;
	}

	@Override
	public void initData() {
		initViews();
	}

	private void initViews() {
		toolbar = findView(R.id.toolbar);
		listView = findView(R.id.listview);
		ToolbarHelper.setupToolbar(this, toolbar, R.string.illegal_log);
	}

	@Override
	public void widgetClick(View v) {
	}

}
