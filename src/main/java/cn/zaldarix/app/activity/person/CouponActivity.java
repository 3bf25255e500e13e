/*
 * A plain screen titled with the coupon string.
 */
package cn.zaldarix.app.activity.person;

import cn.zaldarix.app.manager.PlainActivity;
import cn.zaldarix.wanyunzuche.R;

/**
 * 优惠券
 */
public class CouponActivity extends PlainActivity {

	public CouponActivity() {
		super(R.string.coupon);
	}
}
