/*
 * A plain screen titled with the customer-service string.
 */
package cn.zaldarix.app.activity;

import cn.zaldarix.app.manager.PlainActivity;
import cn.zaldarix.wanyunzuche.R;

/**
 * 联系客服
 */
public class WaitressActivity extends PlainActivity {

	public WaitressActivity() {
		super(R.string.waitress);
	}
}
