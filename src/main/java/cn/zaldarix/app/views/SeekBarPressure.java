/*
 * Range bar whose two thumbs snap to the indices of an array of price labels. Dragging keeps the
 * low index below the high index. Every change of either index reports both indices to the
 * listener and redraws the bar.
 */
package cn.zaldarix.app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

// 双滑块价格条：两个滑块停在价格档位上，低档总小于高档
public class SeekBarPressure extends View {
	public interface OnSeekBarChangeListener {
		void onProgressChanged(SeekBarPressure bar, int lowIndex, int highIndex);
	}

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private String[] money = new String[0];
	private int low, high;
	private boolean draggingLow;
	private OnSeekBarChangeListener listener;

	public SeekBarPressure(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		radius = 10 * density;
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(12 * density);
	}

	public void setMoney(String[] stops) {
		money = stops;
		low = 0;
		// Setting new stops puts the thumbs on the first and last stop.
		high = stops.length - 1;
		invalidate();
	}

	public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
		listener = l;
	}

	public void setProgressLowInt(int index) {
		low = index;
		report();
	}

	public void setProgressHighInt(int index) {
		high = index;
		report();
	}

	private void report() {
		if (listener != null) {
			listener.onProgressChanged(this, low, high);
		}
		invalidate();
	}

	private float xOf(int index) {
		// Stops are spread evenly between margins of two radii, so width 500, radius 10 and 5
		// stops give x = 20 + index * 115. The max guard avoids dividing by zero when there is one
		// stop.
		return radius * 2 + index * (getWidth() - radius * 4) / Math.max(money.length - 1, 1);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float y = getHeight() / 3f;
		paint.setStrokeWidth(radius / 3);
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(xOf(0), y, xOf(money.length - 1), y, paint);
		paint.setColor(0xFF2BAE66);
		canvas.drawLine(xOf(low), y, xOf(high), y, paint);
		canvas.drawCircle(xOf(low), y, radius, paint);
		canvas.drawCircle(xOf(high), y, radius, paint);
		paint.setColor(Color.DKGRAY);
		for (int i = 0; i < money.length; i++) {
			canvas.drawText(money[i], xOf(i), y + radius + paint.getTextSize() * 1.5f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With fewer than two stops there is no step width to snap to, so touches are ignored.
		if (money.length < 2) {
			return false;
		}
		float x = event.getX();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// 移动离触点较近的滑块
			draggingLow = Math.abs(x - xOf(low)) < Math.abs(x - xOf(high));
		}
		// The touch x is rounded to the nearest stop, then clamped to stay one stop clear of the
		// other thumb. For example, with low 1 and high 3, the low thumb can move only between 0
		// and 2.
		int step = Math.round((x - xOf(0)) / (xOf(1) - xOf(0)));
		if (draggingLow) {
			step = Math.max(0, Math.min(step, high - 1));
			if (step != low) {
				setProgressLowInt(step);
			}
		} else {
			step = Math.min(money.length - 1, Math.max(step, low + 1));
			if (step != high) {
				setProgressHighInt(step);
			}
		}
		return true;
	}
}
