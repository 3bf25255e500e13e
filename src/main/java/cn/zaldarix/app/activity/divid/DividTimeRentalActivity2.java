/*
 * A plain screen titled with the time-share rental string.
 */
package cn.zaldarix.app.activity.divid;

import cn.zaldarix.app.manager.PlainActivity;
import cn.zaldarix.wanyunzuche.R;

/**
 * 分时租车
 */
public class DividTimeRentalActivity2 extends PlainActivity {

	public DividTimeRentalActivity2() {
		super(R.string.divid_time_rental);
	}
}
