/*
 * Together with OnHandCheckedListener, keeps at most one of the auto and manual boxes checked.
 */
package cn.zaldarix.app.activity.divid;

import android.widget.CompoundButton;

// 选中自动 -> 取消手动
final class OnAutoCheckedListener implements CompoundButton.OnCheckedChangeListener {
	private final DividTimeSelectedActivity activity;

	OnAutoCheckedListener(DividTimeSelectedActivity a) {
		activity = a;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// Unchecking does nothing, so both boxes can end up clear, and the nested false callback
		// does not loop.
		if (isChecked) {
			activity.handCheck.setChecked(false);
		}
	}
}
