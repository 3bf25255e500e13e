/*
 * The photo chooser for the driving licence.
 */
package cn.zaldarix.app.activity.login;

import android.app.Activity;

import cn.zaldarix.app.tools.PhotoChooserDialog;

//驾驶证照片的选择弹窗
final class DriveCardChooserDialog extends PhotoChooserDialog {
    private final AuthenticateActivity screen;

    DriveCardChooserDialog(AuthenticateActivity screen, Activity activity, int layoutId) {
        super(activity, layoutId);
        this.screen = screen;
    }

    /**
     * Writes 1 into the shared pendingPhotoType; IdCardChooserDialog writes 0, so the field shows
     * which card the last chooser was for.
     */
    @Override
    protected void onChoose() {
        screen.pendingPhotoType = 1;//驾驶证
    }
}
