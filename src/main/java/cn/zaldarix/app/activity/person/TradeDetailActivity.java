/*
 * Shows a paged list of trade records in a pull-to-refresh list. initView finds the views and
 * binds an adapter to an empty list. The first onResume posts a request for page pageNum, five
 * rows at a time, while a loading dialog is shown, and a flag stops later resumes from repeating
 * it. Pull-to-refresh and load-more gestures post tasks to the handler, and finishRefresh ends
 * both list animations and stamps the refresh time.
 */
package cn.zaldarix.app.activity.person;

import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;

import cn.zaldarix.app.ApiUrls;
import cn.zaldarix.app.adapter.TradeDetailHolder;
import cn.zaldarix.app.bean.TradeDetail;
import cn.zaldarix.app.manager.BaseActivity;
import cn.zaldarix.app.http.HttpRequest;
import cn.zaldarix.app.tools.ToolbarHelper;
import cn.zaldarix.app.views.XListView;
import cn.zaldarix.app.views.XListViewListener;
import cn.zaldarix.wanyunzuche.R;
import lib.common.utils.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：交易明细界面
 */
public class TradeDetailActivity extends BaseActivity implements XListViewListener {
    static final Object TAG = "TradeDetailActivity";

    XListView listView;

    TradeDetailAdapter adapter;

    List<TradeDetail> tradeDetails;

    LoadingDialog loadingDialog;

    /**
     * Set after the first request so that coming back to this screen does not send the request
     * again.
     */
    private boolean dataLoaded = false;

    private Toolbar toolbar;

    // 输入页码
    int pageNum = 0;

    /**
     * Created when the field is initialised, so it exists before any list callback can post to it.
     */
    private Handler handler = new TradeDetailHandler(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trade_list;
    }

    @Override
    public void initView() {

        // Must exist before loadTradeDetails runs, because that method shows it without a null
        // check.
        loadingDialog = new LoadingDialog(this);

        /// 初始化界面views
        findViews();

        setupList();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    final void loadTradeDetails() {
        Map<String, String> params = new HashMap<>();
        // The page index is sent as a decimal string, so 0 becomes "0"; "rows" fixes the page size
        // at five records.
        params.put("pageNum", pageNum + "");
        params.put("rows", "5");
        loadingDialog.show();
        HttpRequest.post(this, ApiUrls.TRADE_DETAIL_LIST, params,
                new TradeListCallback(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!dataLoaded) {
            loadTradeDetails();
            dataLoaded = true;
        }
    }

    /**
     * setup the list.
     */
    private void setupList() {
        ToolbarHelper.setupToolbar(this, toolbar, R.string.trade_detail);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        tradeDetails = new ArrayList<>();
        // The adapter is given the same list object held in tradeDetails, so changes to that list
        // are what the rows show.
        adapter = new TradeDetailAdapter(this, tradeDetails, this, TradeDetailHolder.class,
                R.layout.item_trade_detail);
        listView.setAdapter(adapter);
    }


    private void findViews() {
        listView = findView(R.id.listview);
        toolbar = findView(R.id.toolbar);
    }


    @Override
    public void widgetClick(View v) {
    }

    @Override
    public void onLoadMore() {
        // A zero delay still defers the task to a later pass of the handler's looper instead of
        // running it inside this listener call.
        handler.postDelayed(new LoadMoreTask(this), 0);
    }

    @Override
    public void onRefresh() {
        handler.postDelayed(new RefreshTask(this), 0);
    }

    final void finishRefresh() {
        // Both indicators are stopped because this one method ends either gesture.
        listView.stopRefresh();
        listView.stopLoadMore();
        Date date = new Date();
        // The pattern gives a four-digit year, a zero-padded month and day, and 24-hour time, and
        // that text becomes the list's last-refresh label.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String mDateTime = simpleDateFormat.format(date);
        listView.setRefreshTime(mDateTime);
    }

}
