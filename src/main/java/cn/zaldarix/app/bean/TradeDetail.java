/*
 * Plain record of one transaction: id, name, amount and time, all as strings.
 */
package cn.zaldarix.app.bean;

/**
 * 交易明细
 */
public class TradeDetail {

	public String id;
	public String tradeName;
	public String money;
	public String tradeTime;
}
