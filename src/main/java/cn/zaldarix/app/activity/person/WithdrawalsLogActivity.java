/*
 * Lists withdrawal records in a list with both pull gestures disabled. initView binds an adapter
 * to the logs list and sets an item click listener. On each onResume the list is cleared and
 * filled with three records, each holding an id, a type name, a signed amount and a time, and the
 * adapter is then told the data changed.
 */
package cn.zaldarix.app.activity.person;

import android.support.v7.widget.Toolbar;
import android.view.View;

import cn.zaldarix.app.adapter.WithdrawalsLogHolder;
import cn.zaldarix.app.bean.WithdrawalsLogBean;
import cn.zaldarix.app.manager.BaseActivity;
import cn.zaldarix.app.tools.ToolbarHelper;
import cn.zaldarix.app.views.XListView;
import cn.zaldarix.wanyunzuche.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：提现记录Activity类
 */
public class WithdrawalsLogActivity extends BaseActivity {

    private Toolbar toolbar;
    private XListView listView;
    /**
     * The adapter's backing list, reused across resumes and never replaced.
     */
    private List<WithdrawalsLogBean> logs;
    private WithdrawalsLogAdapter adapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawals_log;
    }

    @Override
    public void initView() {
        findViews();
        setupList();
    }

    private void setupList() {
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        ToolbarHelper.setupToolbar(this, toolbar, R.string.withdrawals_log);
        logs = new ArrayList<>();
        adapter = new WithdrawalsLogAdapter(this, logs, this, WithdrawalsLogHolder.class, R.layout.item_recharge_log);
        listView.setAdapter(adapter);
        // Clicks on rows are handled by a separate listener that keeps a reference to this
        // activity.
        listView.setOnItemClickListener(new WithdrawalsLogItemClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();

        WithdrawalsLogBean bean1 = new WithdrawalsLogBean();
        bean1.id = "1";
        bean1.typeName = "提现";
        // The amount is kept as signed text, for example "-5000.00".
        bean1.withdrawalsValue = "-5000.00";
        bean1.date = "2015-06-30 18:30:00";

        WithdrawalsLogBean bean2 = new WithdrawalsLogBean();
        bean2.id = "2";
        bean2.typeName = "提现";
        bean2.withdrawalsValue = "-5000.00";
        bean2.date = "2015-06-30 18:30:00";

        WithdrawalsLogBean bean3 = new WithdrawalsLogBean();
        bean3.id = "3";
        bean3.typeName = "提现";
        bean3.withdrawalsValue = "-5000.00";
        bean3.date = "2015-06-30 18:30:00";

        // Clearing first stops repeated resumes from stacking copies; without it, each return
        // would add three more rows.
        logs.clear();
        logs.add(bean1);
        logs.add(bean2);
        logs.add(bean3);

        // Needed because the backing list was changed directly rather than through the adapter.
        adapter.notifyDataSetChanged();
    }

    private void findViews() {
        toolbar = findView(R.id.toolbar);
        listView = findView(R.id.xlistview);
    }

    @Override
    public void widgetClick(View v) {

    }
}
