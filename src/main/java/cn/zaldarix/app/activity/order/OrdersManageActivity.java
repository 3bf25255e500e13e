/*
 * A plain screen titled with the orders-management string.
 */
package cn.zaldarix.app.activity.order;

import cn.zaldarix.app.manager.PlainActivity;
import cn.zaldarix.wanyunzuche.R;

/**
 * 订单管理
 */
public class OrdersManageActivity extends PlainActivity {

	public OrdersManageActivity() {
		super(R.string.orders_manage);
	}
}
