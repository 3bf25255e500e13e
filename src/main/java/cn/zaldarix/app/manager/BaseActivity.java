/*
 * Base screen that sets the layout from getLayoutId and then calls initView before initData. Every
 * click it receives goes to widgetClick. It also counts its pending network requests and offers
 * typed view lookup and helpers for opening other screens.
 */
package cn.zaldarix.app.manager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

public abstract class BaseActivity extends AppCompatActivity implements
		View.OnClickListener {

	/** 本界面已发出、尚未得到应答的请求数 */
	public int requestFlag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		initView();
		initData();
	}

	protected abstract int getLayoutId();

	public void initView() {
	}

	public void initData() {
	}

	public abstract void widgetClick(View v);

	@Override
	public void onClick(View v) {
		widgetClick(v);
	}

	@SuppressWarnings("unchecked")
	protected <T extends View> T findView(int id) {
		return (T) findViewById(id);
	}

	protected <T extends View> T findChildView(View parent, int id) {
		return parent.findViewById(id);
	}

	public void openActivity(Class<?> cls) {
		openActivity(cls, null);
	}

	/**
	 * Extras are added only when a bundle is given, so a null bundle starts the screen with no
	 * extras.
	 */
	public void openActivity(Class<?> cls, Bundle extras) {
		Intent intent = new Intent(this, cls);
		if (extras != null) {
			intent.putExtras(extras);
		}
		startActivity(intent);
	}

	/**
	 * A null text is shown as an empty string.
	 */
	public void showText(TextView textView, String text) {
		textView.setText(text == null ? "" : text);
	}
}
