/*
 * Logged-in user profile fields, including the ID and driving licence photos and the review status
 * of each.
 */
package cn.zaldarix.app.bean;

/**
 * 用户信息
 */
public class UserBean {

	public String userName;
	public String phone;
	public String status;
	public String headPic;
	public String idPic, dcPic;// 身份证、驾驶证照片
	public String idPicStatus, dcPicStatus;// 照片的审核状态
}
