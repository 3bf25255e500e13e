/*
 * Plain record of an invoice mailing: recipient, contact details, address and courier tracking.
 */
package cn.zaldarix.app.bean;

/**
 * 邮寄发票进度
 */
public class InvoiceProgressBean {

	public String title;
	public String userName;
	public String phone;
	public String postcode;
	public String address;
	public String expressCompany;
	public String expressId;
}
