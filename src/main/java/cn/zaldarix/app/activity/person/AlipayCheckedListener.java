/*
 * Shows or hides the account-input layout and the deadline view together.
 */
package cn.zaldarix.app.activity.person;

import android.view.View;
import android.widget.CompoundButton;

/**
 * 选中支付宝时显示账户输入框和分割线
 */
final class AlipayCheckedListener implements CompoundButton.OnCheckedChangeListener {

    private final WithdrawalsActivity activity;

    AlipayCheckedListener(WithdrawalsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // GONE also frees the views' layout space when the account option is unchecked.
        int visibility = isChecked ? View.VISIBLE : View.GONE;
        activity.aliAccountLayout.setVisibility(visibility);
        activity.deadlineView.setVisibility(visibility);
    }
}
