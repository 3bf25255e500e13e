/*
 * The mirror of OnAutoCheckedListener: checking manual clears the auto box.
 */
package cn.zaldarix.app.activity.divid;

import android.widget.CompoundButton;

// 选中手动 -> 取消自动
final class OnHandCheckedListener implements CompoundButton.OnCheckedChangeListener {
	private final DividTimeSelectedActivity activity;

	OnHandCheckedListener(DividTimeSelectedActivity a) {
		activity = a;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// Only a check clears the other box, so the false event fired by that setChecked stops
		// here.
		if (isChecked) {
			activity.autoCheck.setChecked(false);
		}
	}
}
