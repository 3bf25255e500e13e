/*
 * An account menu with four entries, each opening its own screen. The withdrawal entry forwards
 * this screen's intent extras to the next one.
 */
package cn.zaldarix.app.activity.person;

import android.view.View;

import cn.zaldarix.app.manager.BaseActivity;
import cn.zaldarix.app.tools.ToolbarHelper;
import cn.zaldarix.wanyunzuche.R;

/**
 * 我的账户
 */
public class AccountInfoActivity extends BaseActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.activity_account_info;
	}

	@Override
	public void initView() {
		ToolbarHelper.setupToolbar(this, findView(R.id.toolbar), R.string.account_info);
		findView(R.id.itemview_add_money).setOnClickListener(this);
		findView(R.id.itemview_withdrawals).setOnClickListener(this);
		findView(R.id.itemview_trade_detail).setOnClickListener(this);
		findView(R.id.itemview_withdrawals_log).setOnClickListener(this);
	}

	@Override
	public void widgetClick(View v) {
		// Dispatches on the clicked view's id; only the four views registered in initView reach
		// this point.
		switch (v.getId()) {
		case R.id.itemview_add_money:
			openActivity(AccountAddMoneyActivity.class);
			break;
		case R.id.itemview_withdrawals:
			// Passes this screen's extras on unchanged; the result is null if it was opened
			// without any.
			openActivity(WithdrawalsActivity.class, getIntent().getExtras());// 带上name
			break;
		case R.id.itemview_trade_detail:
			openActivity(TradeDetailActivity.class);
			break;
		case R.id.itemview_withdrawals_log:
			openActivity(WithdrawalsLogActivity.class);
			break;
		}
	}
}
