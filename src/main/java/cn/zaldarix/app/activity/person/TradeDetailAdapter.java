/*
 * A list adapter for trade-detail rows, built entirely on BaseListAdapter.
 */
package cn.zaldarix.app.activity.person;

import android.content.Context;
import android.view.View;

import cn.zaldarix.app.adapter.BaseHolder;
import cn.zaldarix.app.adapter.BaseListAdapter;
import cn.zaldarix.app.bean.TradeDetail;

import java.util.List;

/**
 * Passes the context, items, click listener, holder class and row layout unchanged to
 * BaseListAdapter.
 */
final class TradeDetailAdapter extends BaseListAdapter<TradeDetail> {

    TradeDetailAdapter(Context context, List<TradeDetail> items, View.OnClickListener listener,
            Class<? extends BaseHolder<TradeDetail>> holderClass, int layoutId) {
        super(context, items, listener, holderClass, layoutId);
    }
}
