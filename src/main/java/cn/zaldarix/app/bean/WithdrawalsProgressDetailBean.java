/*
 * A withdrawal's id, creation time, status and progress steps.
 */
package cn.zaldarix.app.bean;

import java.util.List;

/**
 * 提现进度详情
 */
public class WithdrawalsProgressDetailBean {

	public String id;
	public String cteate_time;
	public String status;
	public List<ProgressItem> items;

	/**
	 * This class is not static, so each step needs an enclosing bean instance.
	 */
	public class ProgressItem {

		public String date;
		public String text;

		public ProgressItem(String date, String text) {
			this.date = date;
			this.text = text;
		}
	}
}
