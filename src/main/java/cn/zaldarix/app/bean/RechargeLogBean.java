/*
 * Plain record of one recharge: id, amount, date and trade number.
 */
package cn.zaldarix.app.bean;

/**
 * 充值记录
 */
public class RechargeLogBean {

	public String id;
	public String rechargeValue;
	public String date;
	public String tradeNumber;
}
