/*
 * Plain holder of the parameters used to sign and pay a recharge order.
 */
package cn.zaldarix.app.bean;

/**
 * 支付宝充值订单的支付参数
 */
public class ALiPayModel {

	public String outTradeNo;
	public String partner;
	public String account;
	public String privateKey;
	public String signType;
}
