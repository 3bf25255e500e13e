/*
 * Provides a location helper type that is constructed from an Android Context.
 */
package lib.common.utils;

import android.content.Context;

/**
 * 定位帮助类; 城市列表界面创建它, 暂无调用的成员
 */
public class LocationHelper {

	public LocationHelper(Context context) {
	}
}
