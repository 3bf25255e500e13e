/*
 * Copies the low and high thumb indexes of the price range bar into the activity's fields on every
 * change.
 */
package cn.zaldarix.app.activity.divid;

import cn.zaldarix.app.views.SeekBarPressure;

// 价格档位 -> minPriceIndex / maxPriceIndex
final class OnPriceChangeListener implements SeekBarPressure.OnSeekBarChangeListener {
	private final DividTimeSelectedActivity activity;

	OnPriceChangeListener(DividTimeSelectedActivity a) {
		activity = a;
	}

	@Override
	public void onProgressChanged(SeekBarPressure bar, int lowIndex, int highIndex) {
		activity.minPriceIndex = lowIndex;
		activity.maxPriceIndex = highIndex;
	}
}
