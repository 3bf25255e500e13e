/*
 * Handles one page of trade details. The rows are appended, because RefreshTask clears the list
 * before reloading page 0.
 */
package cn.zaldarix.app.activity.person;

import com.google.gson.Gson;

import cn.zaldarix.app.bean.TradeDetail;
import cn.zaldarix.app.http.RequestCallback;
import lib.common.utils.ToastUtils;

import java.util.Collections;

/**
 * 交易明细一页数据: 追加到列表
 */
final class TradeListCallback implements RequestCallback {

    private final TradeDetailActivity activity;

    TradeListCallback(TradeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String data) {
        activity.loadingDialog.dismiss();
        // Gson gives null for an empty reply; the list is then left as it was.
        TradeDetail[] page = new Gson().fromJson(data, TradeDetail[].class);
        if (page != null) {
            Collections.addAll(activity.tradeDetails, page);
        }
        // The adapter is notified and the refresh is finished even when no rows were added.
        activity.adapter.notifyDataSetChanged();
        activity.finishRefresh();
    }

    @Override
    public void onFailure(String message) {
        activity.loadingDialog.dismiss();
        ToastUtils.show(activity, message);
        // The refresh indicator is stopped on failure too, so it does not keep spinning.
        activity.finishRefresh();
    }
}
