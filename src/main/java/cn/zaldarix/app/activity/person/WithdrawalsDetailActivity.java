/*
 * Shows the status, creation time and step-by-step progress of one withdrawal. readIntentExtras
 * stores the id from the "withdrawalsId" extra. On each onResume, loadDetail builds a new detail
 * bean with six progress steps. refreshViews then copies the status, time and steps into the text
 * views and into the adapter's list. Both pull gestures are turned off on the list.
 */
package cn.zaldarix.app.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import cn.zaldarix.app.adapter.WithdrawalsProgressHolder;
import cn.zaldarix.app.bean.WithdrawalsProgressDetailBean;
import cn.zaldarix.app.manager.BaseActivity;
import cn.zaldarix.app.tools.ToolbarHelper;
import cn.zaldarix.app.views.XListView;
import cn.zaldarix.wanyunzuche.R;
import lib.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：提现进度详情
 */
public class WithdrawalsDetailActivity extends BaseActivity {

    private Toolbar toolbar;
    private String withdrawalsId;
    private TextView statusText;
    private TextView createTimeText;
    private XListView listView;
    private WithdrawalsProgressAdapter adapter;
    private WithdrawalsProgressDetailBean detailBean;
    /**
     * The adapter's backing list. refreshViews changes its contents in place rather than replacing
     * the object, so the adapter keeps showing this same list.
     */
    private List<WithdrawalsProgressDetailBean.ProgressItem> progressItems;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawals_progress_detail;
    }

    @Override
    public void initView() {
        // The extras are read first, before any view work.
        readIntentExtras();
        findViews();
        setupList();
    }

    /**
     * 初始化传递过来的intent信息
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                withdrawalsId = extras.getString("withdrawalsId");
            }
        }
    }

    private void findViews() {
        toolbar = findView(R.id.toolbar);
        statusText = findView(R.id.tv_withdrawals_status_value);
        createTimeText = findView(R.id.tv_withdrawals_create_time_value);
        listView = findView(R.id.xlistview);
    }

    private void setupList() {
        ToolbarHelper.setupToolbar(this, toolbar, R.string.withdrawals_progress_detail);
        progressItems = new ArrayList<>();
        adapter = new WithdrawalsProgressAdapter(this, progressItems, this, WithdrawalsProgressHolder.class,
                R.layout.item_withdrawals_progress);
        listView.setAdapter(adapter);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so the screen is rebuilt each time it comes back to the front.
        loadDetail();
    }

    private void loadDetail() {
        detailBean = new WithdrawalsProgressDetailBean();
        detailBean.id = "1";
        detailBean.cteate_time = "2014-12-21";
        detailBean.status = "提现成功";

        // ProgressItem is an inner class, so each item is created through the bean instance and
        // takes a date and a step label.
        WithdrawalsProgressDetailBean.ProgressItem item1 = detailBean.new ProgressItem("2014-12-21", "发起申请");

        WithdrawalsProgressDetailBean.ProgressItem item2 = detailBean.new ProgressItem("2015-07-01", "正在处理");

        WithdrawalsProgressDetailBean.ProgressItem item3 = detailBean.new ProgressItem("2016-07-01", "正在待查违章");

        WithdrawalsProgressDetailBean.ProgressItem item4 = detailBean.new ProgressItem("2017-07-01", "待查违章进行中");

        WithdrawalsProgressDetailBean.ProgressItem item5 = detailBean.new ProgressItem("2018-07-01", "待查违章结束");

        WithdrawalsProgressDetailBean.ProgressItem item6 = detailBean.new ProgressItem("2019-07-01", "提现成功");

        // Items are added in date order, and the list shows them in that order.
        List<WithdrawalsProgressDetailBean.ProgressItem> items = new ArrayList<>();
        items.add(item1);
        items.add(item2);
        items.add(item3);
        items.add(item4);
        items.add(item5);
        items.add(item6);

        detailBean.items = items;

        refreshViews();
    }

    private void refreshViews() {
        // Lets refreshViews be called safely before any detail exists.
        if (detailBean == null) {
            return;
        }

        // An empty field leaves whatever text the view already shows.
        if (!StringUtils.isEmpty(detailBean.status)) {
            statusText.setText(detailBean.status);
        }

        if (!StringUtils.isEmpty(detailBean.cteate_time)) {
            createTimeText.setText(detailBean.cteate_time);
        }

        // A null or empty step list leaves the earlier rows in place instead of clearing them.
        if (detailBean.items != null && detailBean.items.size() > 0) {
            // Clearing and then adding to the same list keeps the adapter's reference valid;
            // notifyDataSetChanged is needed because the list changed directly.
            progressItems.clear();
            progressItems.addAll(detailBean.items);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void widgetClick(View v) {

    }
}
