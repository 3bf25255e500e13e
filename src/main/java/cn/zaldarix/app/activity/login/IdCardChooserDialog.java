/*
 * The photo chooser for the ID card.
 */
package cn.zaldarix.app.activity.login;

import android.app.Activity;

import cn.zaldarix.app.tools.PhotoChooserDialog;

//身份证照片的选择弹窗
final class IdCardChooserDialog extends PhotoChooserDialog {
    private final AuthenticateActivity screen;

    IdCardChooserDialog(AuthenticateActivity screen, Activity activity, int layoutId) {
        super(activity, layoutId);
        this.screen = screen;
    }

    /**
     * Writes 0 into the shared pendingPhotoType, overwriting any earlier choice.
     */
    @Override
    protected void onChoose() {
        screen.pendingPhotoType = 0;//身份证
    }
}
