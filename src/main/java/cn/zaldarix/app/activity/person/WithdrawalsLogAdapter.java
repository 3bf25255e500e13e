/*
 * Lists withdrawal records by handing the list, click listener, holder class and row layout
 * unchanged to the generic list adapter, which builds and binds each row.
 */
package cn.zaldarix.app.activity.person;

import android.content.Context;
import android.view.View;

import cn.zaldarix.app.adapter.BaseHolder;
import cn.zaldarix.app.adapter.BaseListAdapter;
import cn.zaldarix.app.bean.WithdrawalsLogBean;

import java.util.List;

final class WithdrawalsLogAdapter extends BaseListAdapter<WithdrawalsLogBean> {

    WithdrawalsLogAdapter(Context context, List<WithdrawalsLogBean> items, View.OnClickListener listener,
            Class<? extends BaseHolder<WithdrawalsLogBean>> holderClass, int layoutId) {
        super(context, items, listener, holderClass, layoutId);
    }
}
