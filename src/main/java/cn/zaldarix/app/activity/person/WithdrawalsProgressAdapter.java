/*
 * Lists the progress steps of one withdrawal, each a date and text pair, by handing everything to
 * the generic list adapter.
 */
package cn.zaldarix.app.activity.person;

import android.content.Context;
import android.view.View;

import cn.zaldarix.app.adapter.BaseHolder;
import cn.zaldarix.app.adapter.BaseListAdapter;
import cn.zaldarix.app.bean.WithdrawalsProgressDetailBean;

import java.util.List;

/**
 * The item type is the nested ProgressItem class, so the holder class given here must bind that
 * type.
 */
final class WithdrawalsProgressAdapter
        extends BaseListAdapter<WithdrawalsProgressDetailBean.ProgressItem> {

    WithdrawalsProgressAdapter(Context context, List<WithdrawalsProgressDetailBean.ProgressItem> items,
            View.OnClickListener listener,
            Class<? extends BaseHolder<WithdrawalsProgressDetailBean.ProgressItem>> holderClass, int layoutId) {
        super(context, items, listener, holderClass, layoutId);
    }
}
