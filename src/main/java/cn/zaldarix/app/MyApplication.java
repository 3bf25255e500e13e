/*
 * The application object fills the static photo paths when the process starts; the current city is
 * shared statically and set elsewhere.
 */
package cn.zaldarix.app;

import android.app.Application;

import cn.zaldarix.app.bean.City;

import java.io.File;

public class MyApplication extends Application {

	/**
	 * Set by CityItemClickListener when a city is picked; null until then.
	 */
	public static City currentCity;// 当前城市

	/**
	 * Both paths are null until onCreate runs and point into the app's private files directory.
	 */
	public static String idCardPicFile;// 身份证照片压缩后的保存路径
	public static String driveCardPicFile;// 驾驶证照片压缩后的保存路径

	@Override
	public void onCreate() {
		super.onCreate();
		idCardPicFile = new File(getFilesDir(), "idcard.jpg").getPath();
		driveCardPicFile = new File(getFilesDir(), "drivecard.jpg").getPath();
	}
}
