/*
 * A dialog button that closes the withdrawal screen.
 */
package cn.zaldarix.app.activity.person;

import android.content.DialogInterface;

/**
 * 关闭提现界面
 */
final class DialogListener implements DialogInterface.OnClickListener {

    /**
     * Holds the withdrawal screen this listener closes.
     */
    private final WithdrawalsActivity activity;

    DialogListener(WithdrawalsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
