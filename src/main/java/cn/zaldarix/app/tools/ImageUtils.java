/*
 * Photo helpers: turning a gallery result into a file path, giving the fixed camera output path,
 * decoding at reduced size and saving as JPEG.
 */
package cn.zaldarix.app.tools;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageUtils {
	private ImageUtils() {
	}

	/** 相册返回的图片路径, 没有则为null */
	public static String getPickedImagePath(Activity activity, Intent data) {
		Uri uri = data == null ? null : data.getData();
		if (uri == null) {
			return null;
		}
		// A file URI already holds the path, while a content URI is queried for its data column.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			// An empty cursor gives null, and the finally block closes the cursor on every path.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	/** 拍照保存的路径(相机应用要能写入, 所以放在外部存储) */
	public static String getCameraImagePath() {
		return new File(Environment.getExternalStorageDirectory(), "zaldarix_camera.jpg").getPath();
	}

	/** 按比例缩小, 使图片不超过 width x height */
	public static Bitmap decodeBitmap(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// The first pass reads only the dimensions, so outWidth and outHeight are set without
		// loading pixels.
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// The sample size doubles until both scaled sides fit. For example, 4000x3000 into
		// 1000x1000 gives 4, because at 2 the size 2000x1500 is still too large.
		while (options.outWidth / sample > width || options.outHeight / sample > height) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	/** 保存为JPEG, 返回路径, 失败返回null */
	public static String saveBitmap(Bitmap bitmap, String path) {
		try (FileOutputStream out = new FileOutputStream(path)) {
			// Quality is 80; a false compress result or an I/O error gives null.
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out) ? path : null;
		} catch (IOException e) {
			return null;
		}
	}
}
