/*
 * Shows a list of recharge records in an XListView with pull-to-refresh and load-more turned off.
 * setupList binds a RechargeLogAdapter to rechargeLogs, using RechargeLogItemView and
 * item_recharge_log for each row. onResume then refills that list with three fixed records and
 * tells the adapter to redraw.
 */
package cn.zaldarix.app.activity.person;

import android.support.v7.widget.Toolbar;
import android.view.View;

import cn.zaldarix.app.adapter.RechargeLogItemView;
import cn.zaldarix.app.bean.RechargeLogBean;
import cn.zaldarix.app.manager.BaseActivity;
import cn.zaldarix.app.tools.ToolbarHelper;
import cn.zaldarix.app.views.XListView;
import cn.zaldarix.wanyunzuche.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值记录
 * 
 */
public class RechargeLogActivity extends BaseActivity {

	private Toolbar toolbar;
	private XListView listView;
	private List<RechargeLogBean> rechargeLogs;
	private RechargeLogAdapter adapter;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_recharge_log;
	}

	@Override
	public void initData() {
		initViews();
		setupList();
	}

	/**
	 * 配置列表
	 */
	private void setupList() {
		// With both pull gestures off, the list never asks for more data or a refresh.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		ToolbarHelper.setupToolbar(this, toolbar, R.string.recharge_log);

		// This is the list handed to the adapter, which onResume later refills.
		rechargeLogs = new ArrayList<RechargeLogBean>();
		adapter = new RechargeLogAdapter(this, rechargeLogs, this,
				RechargeLogItemView.class, R.layout.item_recharge_log);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 示例数据

		RechargeLogBean r1 = new RechargeLogBean();
		r1.id = "1";
		r1.rechargeValue = "5000.00";
		r1.date = "2015-06-30 18:30:00";
		r1.tradeNumber = "243432435435435";

		RechargeLogBean r2 = new RechargeLogBean();
		r2.id = "2";
		r2.rechargeValue = "5000.00";
		r2.date = "2015-06-30 18:30:00";
		r2.tradeNumber = "243432435435435";

		RechargeLogBean r3 = new RechargeLogBean();
		r3.id = "3";
		r3.rechargeValue = "5000.00";
		r3.date = "2015-06-30 18:30:00";
		r3.tradeNumber = "243432435435435";

		// Clearing first keeps repeated resumes from adding the same three records again.
		// notifyDataSetChanged after the adds makes the list view redraw from the new contents.
		rechargeLogs.clear();
		rechargeLogs.add(r1);
		rechargeLogs.add(r2);
		rechargeLogs.add(r3);

		adapter.notifyDataSetChanged();
	}

	@Override
	public void widgetClick(View v) {
	}

	private void initViews() {
		toolbar = findView(R.id.toolbar);
		listView = findView(R.id.xlistview);
	}
}
