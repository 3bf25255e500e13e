/*
 * Opens the withdrawal detail screen for a tapped withdrawal record and passes the record's id
 * under the withdrawalsId key.
 */
package cn.zaldarix.app.activity.person;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.zaldarix.app.bean.WithdrawalsLogBean;

/** 点击提现记录, 进入提现详情（跳过表头） */
final class WithdrawalsLogItemClickListener implements AdapterView.OnItemClickListener {
	private final WithdrawalsLogActivity activity;

	WithdrawalsLogItemClickListener(WithdrawalsLogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// The type check skips rows whose item is not a withdrawal record, such as a header row,
		// so tapping them does nothing.
		if (item instanceof WithdrawalsLogBean) {
			Bundle bundle = new Bundle();
			bundle.putString("withdrawalsId", ((WithdrawalsLogBean) item).id);
			activity.openActivity(WithdrawalsDetailActivity.class, bundle);
		}
	}
}
