/*
 * Opens the recharge log from the toolbar menu.
 */
package cn.zaldarix.app.activity.person;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * 充值记录菜单
 */
final class ToolbarMenuListener implements Toolbar.OnMenuItemClickListener {

	private final AccountAddMoneyActivity activity;

	ToolbarMenuListener(AccountAddMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// Every menu item opens the recharge log, and returning true marks the click as handled.
		activity.openActivity(RechargeLogActivity.class);
		return true;
	}
}
