/*
 * Installs a toolbar as the activity's action bar with a title and a back arrow.
 */
package cn.zaldarix.app.tools;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

public final class ToolbarHelper {

	public static void setupToolbar(AppCompatActivity activity, Toolbar toolbar,
			int titleRes) {
		setupToolbar(activity, toolbar, titleRes, null);
	}

	/**
	 * 设置标题和返回箭头; 返回箭头关闭界面, 或交给给定的监听
	 */
	public static void setupToolbar(final AppCompatActivity activity,
			Toolbar toolbar, int titleRes, View.OnClickListener navigationListener) {
		toolbar.setTitle(titleRes);
		activity.setSupportActionBar(toolbar);
		// setSupportActionBar must run first, or getSupportActionBar has no bar to configure.
		activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Without a given listener, the back arrow finishes the activity.
		if (navigationListener == null) {
			navigationListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.finish();
				}
			};
		}
		toolbar.setNavigationOnClickListener(navigationListener);
	}
}
