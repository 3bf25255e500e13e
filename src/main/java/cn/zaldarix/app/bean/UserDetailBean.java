package cn.zaldarix.app.bean;

/**
 * 用户证件详情
 */
public class UserDetailBean {

	/** 证件照片状态的文字, 下标为状态: 0/1 正常, 2/3 需重新上传 */
	public static final String[] PIC_STATUS = { "待审核", "审核中", "审核未通过", "已过期" };
}
