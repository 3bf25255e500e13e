package cn.zaldarix.app.bean;

/**
 * 用户信息
 */
public class UserBean {

	public String userName;
	public String phone;
	public String status;
	public String headPic;
}
