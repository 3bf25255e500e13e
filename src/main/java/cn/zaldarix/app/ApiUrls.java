/*
 * Builds the full URL of each server endpoint by appending a path to one base address, which is
 * read once when the class loads.
 */
package cn.zaldarix.app;

/**
 * 服务器接口地址; 主机由系统属性 api.host 设置, 默认指向本机的服务器
 */
public final class ApiUrls {

	public static final int PORT = 18230;

	/**
	 * The value of api.host must end with "/", because each endpoint below appends its path
	 * directly; the default uses PORT, which is also StubServer's default port.
	 */
	public static final String HOST = System.getProperty("api.host",
			"http://127.0.0.1:" + PORT + "/");

	/**
	 * These are fixed at class initialization, so setting api.host after ApiUrls is first used
	 * changes none of them.
	 */
	public static final String LOGIN = HOST + "login";
	public static final String REGISTER = HOST + "register";
	public static final String USER_INFO = HOST + "user/info";
	public static final String USER_AVATAR = HOST + "user/avatar";
	public static final String UPLOAD_HEAD = HOST + "user/head";
	public static final String uploadPicUrl = HOST + "auth/pic";
	public static final String uploadAuthPicsUrl = HOST + "auth/pics";
	public static final String CITY_LIST = HOST + "city/list";
	public static final String discountUrl = HOST + "discount";
	public static final String INVOICE_INFO = HOST + "invoice/info";
	public static final String INVOICE_SUBMIT = HOST + "invoice/submit";
	public static final String RECHARGE_ORDER = HOST + "recharge/order";
	public static final String RECHARGE_NOTIFY = HOST + "recharge/notify";
	public static final String TRADE_DETAIL_LIST = HOST + "trade/list";
	public static final String WITHDRAW = HOST + "withdraw";
	public static final String WITHDRAWABLE_FUNDS = HOST + "withdraw/funds";
}
