/*
 * Downloads an image on a new thread per call, decodes it and sets it on the view through a
 * main-thread handler. The avatar URL is a fixed endpoint plus the stored login token as a query
 * parameter. ID and driving-card images use the given URL unchanged.
 */
package cn.zaldarix.app.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import cn.zaldarix.app.ApiUrls;
import lib.common.utils.Logger;
import lib.common.utils.SpUtils;

/** 后台下载图片, 在主线程显示 */
public final class AvatarLoader {
	private AvatarLoader() {
	}

	/** 当前登录用户的头像 */
	public static void load(Context context, ImageView view) {
		download(ApiUrls.USER_AVATAR + "?token=" + SpUtils.getString(context, "login_user", ""), view);
	}

	public static void loadIdCardImage(Context context, String url, ImageView view) {
		download(url, view);
	}

	public static void loadDriveCardImage(Context context, String url, ImageView view) {
		download(url, view);
	}

	private static void download(final String url, final ImageView view) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				try (InputStream in = conn.getInputStream()) {
					Bitmap bitmap = BitmapFactory.decodeStream(in);
					// A response that cannot be decoded leaves the view unchanged.
					if (bitmap != null) {
						handler.post(() -> view.setImageBitmap(bitmap));
					}
				} finally {
					conn.disconnect();
				}
			} catch (IOException e) {
				// Only I/O errors are caught; they are logged with the URL, and the view keeps its
				// previous image.
				Logger.log("AvatarLoader", "图片下载失败: " + url);
			}
		}).start();
	}
}
