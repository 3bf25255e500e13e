/*
 * A list adapter for recharge-log rows; all behaviour comes from BaseListAdapter.
 */
package cn.zaldarix.app.activity.person;

import android.content.Context;
import android.view.View;

import cn.zaldarix.app.adapter.BaseHolder;
import cn.zaldarix.app.adapter.BaseListAdapter;
import cn.zaldarix.app.bean.RechargeLogBean;

import java.util.List;

/**
 * Passes the context, items, click listener, holder class and row layout unchanged to
 * BaseListAdapter.
 */
final class RechargeLogAdapter extends BaseListAdapter<RechargeLogBean> {

	RechargeLogAdapter(Context context, List<RechargeLogBean> items, View.OnClickListener listener,
			Class<? extends BaseHolder<RechargeLogBean>> holderClass, int layoutId) {
		super(context, items, listener, holderClass, layoutId);
	}
}
