/*
 * Bottom popup offering camera, album and cancel buttons from the given layout, which must contain
 * those three ids. Any tap closes the popup. Camera and album first call onChoose, then start an
 * activity whose result reaches the host with request code 1010 or 101.
 */
package cn.zaldarix.app.tools;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.io.File;

import cn.zaldarix.wanyunzuche.R;

/** 选择照片的弹窗: 拍照(请求码1010) / 相册(请求码101) / 取消 */
public class PhotoChooserDialog implements View.OnClickListener {
	private final Activity activity;
	private final PopupWindow popup;

	public PhotoChooserDialog(Activity activity, int layoutId) {
		this.activity = activity;
		View view = View.inflate(activity, layoutId, null);
		view.findViewById(R.id.btn_camera).setOnClickListener(this);
		view.findViewById(R.id.btn_album).setOnClickListener(this);
		view.findViewById(R.id.btn_cancel).setOnClickListener(this);
		// A focusable popup with a background set can be dismissed by touching outside it.
		popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setBackgroundDrawable(new ColorDrawable(0));
	}

	public void showFrom(View anchor) {
		popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}

	/** 拍照或相册之前调用 */
	protected void onChoose() {
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
		int id = v.getId();
		if (id == R.id.btn_cancel) {
			return;
		}
		onChoose();
		if (id == R.id.btn_camera) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes its photo to the fixed path from ImageUtils, so the host reads the
			// photo from that path.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(ImageUtils.getCameraImagePath())));
			activity.startActivityForResult(intent, 1010);
		} else {
			activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 101);
		}
	}
}
