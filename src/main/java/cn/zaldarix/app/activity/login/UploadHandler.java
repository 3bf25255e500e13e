/*
 * Runs on the main looper and moves both progress bars on each tick.
 */
package cn.zaldarix.app.activity.login;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ProgressBar;

//上传时每100毫秒推进进度条, 直到服务器应答(回调会停止它)
final class UploadHandler extends Handler {
    private final AuthenticateActivity activity;

    UploadHandler(AuthenticateActivity a) {
        super(Looper.getMainLooper());
        activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        step(activity.idCardProgress);
        step(activity.driveCardProgress);
        // Each message schedules the next one, so the loop runs until UploadCallback removes all
        // messages.
        sendEmptyMessageDelayed(0, 100);
    }

    private static void step(ProgressBar bar) {
        // With max 100, a bar at 90 steps to 95 and then stops, because 95 is not below 95.
        if (bar != null && bar.getProgress() < bar.getMax() - 5) {//应答之前不走到头
            bar.incrementProgressBy(5);
        }
    }
}
