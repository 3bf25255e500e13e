/*
 * Horizontal menu row built in code. A title from the android:text attribute fills the width,
 * followed by a small red dot that stays hidden until showDot is called.
 */
package cn.zaldarix.app.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 菜单条目：标题(android:text) + 小红点
 */
public class ItemView extends LinearLayout {

	private final View dot;

	public ItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER_VERTICAL);
		// 16dp in pixels, for example 48 at density 3. It pads both sides, and half of it sets the
		// dot's size.
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		setPadding(pad, 0, pad, 0);
		TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.text });
		TextView title = new TextView(context);
		title.setText(a.getText(0));
		a.recycle();
		// Zero width with weight 1 makes the title take all the space the dot leaves.
		addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		GradientDrawable red = new GradientDrawable();
		red.setShape(GradientDrawable.OVAL);
		red.setColor(Color.RED);
		dot = new View(context);
		dot.setBackgroundDrawable(red);
		dot.setVisibility(GONE);
		addView(dot, new LayoutParams(pad / 2, pad / 2));
	}

	/** 显示小红点 */
	public void showDot() {
		dot.setVisibility(VISIBLE);
	}
}
