/*
 * Posts the city-list request with no parameters and passes the raw response to parseCities. A
 * failure is only logged.
 */
package cn.zaldarix.app.activity.common;

import cn.zaldarix.app.ApiUrls;
import cn.zaldarix.app.http.HttpRequest;
import cn.zaldarix.app.http.RequestCallback;
import lib.common.utils.Logger;

// 后台取城市列表，结果交给 parseCities；失败时列表不变
final class LoadCitiesTask implements RequestCallback {
	private final CityListActivity activity;

	LoadCitiesTask(CityListActivity a) {
		activity = a;
	}

	/**
	 * Must be called to start the request; constructing the task sends nothing.
	 */
	void execute() {
		HttpRequest.post(activity, ApiUrls.CITY_LIST, null, this);
	}

	@Override
	public void onSuccess(String data) {
		activity.parseCities(data);
	}

	@Override
	public void onFailure(String message) {
		Logger.log(CityListActivity.TAG, "load cities failed: " + message);
	}
}
