/*
 * Plain record of one withdrawal: id, type label, amount and date.
 */
package cn.zaldarix.app.bean;

/**
 * 提现记录
 */
public class WithdrawalsLogBean {

	public String id;
	public String typeName;
	public String withdrawalsValue;
	public String date;
}
