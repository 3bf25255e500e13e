/*
 * Draws the letters A to Z in 26 equal bands down the view and turns a touch into the letter under
 * the finger. While a finger is down, the chosen band is painted red, the optional dialog TextView
 * shows that letter and the listener hears it, but only when the band changes. Lifting or
 * cancelling clears the choice and hides the dialog.
 */
package cn.zaldarix.app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

// 字母索引条 A-Z
public class SideBar extends View {
	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnTouchingLetterChangedListener listener;
	private TextView dialog;
	/**
	 * Index of the highlighted letter, 0 to 25, or -1 while no finger is down.
	 */
	private int chosen = -1;

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		// 12 scaled pixels, so the letters follow the user's font size setting.
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setTextView(TextView dialog) {
		this.dialog = dialog;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener l) {
		listener = l;
	}

	private static String letter(int i) {
		return String.valueOf((char) ('A' + i));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = getHeight() / 26f;
		for (int i = 0; i < 26; i++) {
			paint.setColor(i == chosen ? Color.RED : Color.DKGRAY);
			// The baseline sits three quarters of the way down each band: with a height of 520
			// each band is 20 px, and C (i = 2) is drawn at y = 55.
			canvas.drawText(letter(i), getWidth() / 2f, h * (i + 0.75f), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			chosen = -1;
			if (dialog != null) {
				dialog.setVisibility(View.GONE);
			}
		} else {
			// Math.max avoids dividing by zero before layout. Example: height 520 and y 50 give 50
			// * 26 / 520 = 2.5, truncated to 2, which is C.
			int i = (int) (event.getY() * 26 / Math.max(getHeight(), 1));
			// Drags above or below the view clamp to A or Z.
			i = Math.max(0, Math.min(25, i));
			if (i != chosen) {
				chosen = i;
				if (dialog != null) {
					dialog.setText(letter(i));
					dialog.setVisibility(View.VISIBLE);
				}
				if (listener != null) {
					listener.onTouchingLetterChanged(letter(i));
				}
			}
		}
		invalidate();
		// Returning true keeps the move and up events coming to this view.
		return true;
	}
}
