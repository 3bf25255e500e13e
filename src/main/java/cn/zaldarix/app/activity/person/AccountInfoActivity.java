package cn.zaldarix.app.activity.person;

import cn.zaldarix.app.manager.PlainActivity;
import cn.zaldarix.wanyunzuche.R;

/**
 * 我的账户
 */
public class AccountInfoActivity extends PlainActivity {

	public AccountInfoActivity() {
		super(R.string.account_info);
	}
}
