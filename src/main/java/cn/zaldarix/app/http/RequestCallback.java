package cn.zaldarix.app.http;

/**
 * 请求结果回调, 在主线程执行
 */
public interface RequestCallback {

	/** data: 服务器应答的 data 部分 */
	void onSuccess(String data);

	void onFailure(String message);
}
