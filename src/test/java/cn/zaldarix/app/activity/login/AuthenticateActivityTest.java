/*
 * Robolectric tests for the identity card and driving licence authentication screen: showing
 * existing photos with their review status, taking new photos from the camera or album, uploading
 * them to the stub server, handling a failed upload, and the registration flow with its give-up
 * dialog and skip action. The helpers open the screen with extras, feed it a freshly written JPEG
 * through its photo popup, press dialog buttons, and read the photo views and status tips.
 */
package cn.zaldarix.app.activity.login;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.zaldarix.app.ApiUrls;
import cn.zaldarix.app.MyApplication;
import cn.zaldarix.app.TestServer;
import cn.zaldarix.app.tools.ImageUtils;
import cn.zaldarix.wanyunzuche.R;
import stubserver.Account;

@RunWith(RobolectricTestRunner.class)
public class AuthenticateActivityTest {
    @Rule public TestServer server = new TestServer();

    // 启动相机时系统把 file:// 输出交给 MediaStore 扫描, 这里替它应答
    public static class Media extends ContentProvider {
        /**
         * Registered in open under MediaStore.AUTHORITY before the activity starts. call returns
         * an empty Bundle, and the other methods return null or 0.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Bundle call(String method, String arg, Bundle extras) { return new Bundle(); }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private static AuthenticateActivity open(boolean fromRegist, String... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AuthenticateActivity.class)
                .putExtra("isComefromRegist", fromRegist);
        // Extras come as key and value pairs, so their count must be even.
        for (int k = 0; k < extras.length; k += 2) i.putExtra(extras[k], extras[k + 1]);
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        return Robolectric.buildActivity(AuthenticateActivity.class, i).setup().get();
    }

    // 点拍照按钮, 在弹窗里选拍照或相册, 再送回一张新做的图片
    private static void takePhoto(AuthenticateActivity a, int button, boolean camera) throws IOException {
        a.findViewById(button).performClick();
        // Each photo button opens a popup window whose content holds the camera and album choices.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(camera ? R.id.btn_camera : R.id.btn_album).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        // A camera result carries no data, so the image is written to the fixed camera path the
        // activity reads; an album pick is a temp file returned as the result's data Uri.
        File f = camera ? new File(ImageUtils.getCameraImagePath()) : File.createTempFile("pick", ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // An 80 by 60 bitmap saved as JPEG is enough to stand for a photo.
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, camera ? null : new Intent().setData(Uri.fromFile(f)));
    }

    private static void click(AlertDialog d, int button) {
        d.getButton(button).performClick();
        // Idling lets the dialog's click handling and dismissal run before the test checks state.
        shadowOf(getMainLooper()).idle();
    }

    private static boolean shown(AuthenticateActivity a, int image) {
        return ((ImageView) a.findViewById(image)).getDrawable() != null;
    }

    private static String tip(AuthenticateActivity a, int layout) {
        return ((TextView) a.findViewById(layout).findViewById(R.id.tv_tip)).getText().toString();
    }

    private static int tipIcon(AuthenticateActivity a, int layout) {
        ImageView icon = (ImageView) a.findViewById(layout).findViewById(R.id.iv_wrong_tip);
        // getCreatedFromResId gives the drawable's resource id, so tests compare it against
        // R.drawable ids.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void reAuthenticationShowsPhotosAndStatus() {
        String url = ApiUrls.HOST + "files/avatar1.png";
        // Status 1 shows as under review with the tip_right icon and hides the identity retake
        // icon; status 3 shows as expired with tip_wrong and keeps the licence retake icon
        // visible.
        AuthenticateActivity a = open(false, "url_idpic", url, "url_dcpic", url, "status_idpic", "1", "status_dcpic", "3");
        // Photos load asynchronously from the stub server's files URL, hence the wait.
        TestServer.await(() -> shown(a, R.id.iv_idcard) && shown(a, R.id.iv_driver_card));
        assertEquals(View.GONE, a.findViewById(R.id.iv_camera_4id).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_camera_4drivecard).getVisibility());
        assertEquals("审核中|已过期", tip(a, R.id.rl_id_card) + "|" + tip(a, R.id.rl_driver_card));
        assertEquals(R.drawable.tip_right, tipIcon(a, R.id.rl_id_card));
        assertEquals(R.drawable.tip_wrong, tipIcon(a, R.id.rl_driver_card));
        // Without status extras, the screen holds no tip view at all.
        assertNull(open(false, "url_idpic", url).findViewById(R.id.tv_tip));
    }

    @Test
    public void photosFromAlbumAndCameraAreSavedAndShown() throws IOException {
        AuthenticateActivity a = open(false, "status_idpic", "2", "status_dcpic", "3");
        takePhoto(a, R.id.iv_camera_4id, false);
        // An album pick is copied into the application's identity card file.
        assertTrue(new File(MyApplication.idCardPicFile).length() > 0);
        assertTrue(shown(a, R.id.iv_idcard));
        assertFalse(a.doneButton.isEnabled());// 驾驶证也需要
        takePhoto(a, R.id.iv_camera_4drivecard, true);
        assertTrue(new File(MyApplication.driveCardPicFile).length() > 0);
        assertTrue(shown(a, R.id.iv_driver_card));
        assertTrue(a.doneButton.isEnabled());
    }

    @Test
    public void uploadSendsNewPhotosAndShowsTips() throws IOException {
        // Uploading needs a signed-in account; acc is the server's record of it, read after each
        // upload.
        TestServer.signIn("13800000002", "123456");
        Account acc = server.state().accounts.get("13800000002");
        AuthenticateActivity one = open(false, "status_idpic", "0", "status_dcpic", "3");
        takePhoto(one, R.id.iv_camera_4drivecard, false);
        one.doneButton.performClick();
        assertFalse(one.doneButton.isEnabled());
        // Advancing the clock by 300 ms lets the upload progress bar move.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(one.driveCardProgress.getProgress() > 0);
        TestServer.await(() -> one.tipsDialog.getDialog().isShowing());
        // Only the licence photo was new, so only its server status becomes 1, while the identity
        // card status stays 2.
        assertEquals("2|1", acc.idPicStatus + "|" + acc.dcPicStatus);// 只上传驾驶证
        click(one.tipsDialog.getDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(one.isFinishing());
        // With both photos new, both statuses end at 1.
        AuthenticateActivity both = open(false, "status_idpic", "2", "status_dcpic", "1");
        takePhoto(both, R.id.iv_camera_4id, true);
        takePhoto(both, R.id.iv_camera_4drivecard, false);
        both.doneButton.performClick();
        TestServer.await(() -> both.tipsDialog.getDialog().isShowing());
        assertEquals("1|1", acc.idPicStatus + "|" + acc.dcPicStatus);
    }

    @Test
    public void failedUploadRestoresDefaultStatus() throws IOException {
        AuthenticateActivity a = open(false, "status_idpic", "3", "status_dcpic", "1");// 未登录
        takePhoto(a, R.id.iv_camera_4id, false);
        a.doneButton.performClick();
        // The button re-enables once the failure returns. The identity tip that status 3 had set
        // is cleared, and no tips dialog appears.
        TestServer.await(() -> a.doneButton.isEnabled());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", tip(a, R.id.rl_id_card));
        assertFalse(a.tipsDialog.getDialog().isShowing());
    }

    @Test
    public void fromRegistrationNeedsBothPhotosAndAsksBeforeLeaving() throws IOException {
        // Opened from registration, nothing is preset, so both photos are needed.
        AuthenticateActivity a = open(true);
        takePhoto(a, R.id.iv_camera_4id, true);
        assertFalse(a.doneButton.isEnabled());
        takePhoto(a, R.id.iv_camera_4drivecard, false);
        assertTrue(a.doneButton.isEnabled());
        AlertDialog d = a.giveUpDialog.getDialog();
        // Back opens the give-up dialog instead of closing the screen.
        a.onBackPressed();
        assertTrue(d.isShowing());
        click(d, DialogInterface.BUTTON_POSITIVE);// 继续认证
        assertFalse(d.isShowing() || a.isFinishing());
        Toolbar bar = (Toolbar) a.findViewById(R.id.toolbar);
        // The toolbar's navigation button is its ImageButton child, and it opens the same dialog.
        for (int k = 0; k < bar.getChildCount(); k++) {
            if (bar.getChildAt(k) instanceof ImageButton) bar.getChildAt(k).performClick();
        }
        assertTrue(d.isShowing());
        click(d, DialogInterface.BUTTON_NEGATIVE);// 放弃认证
        assertTrue(a.isFinishing());
        AuthenticateActivity b = open(true);
        // From registration, the toolbar menu text offers skipping, which closes the screen.
        TextView skip = (TextView) b.findViewById(R.id.tv_menu);
        assertEquals("跳过", skip.getText().toString());
        skip.performClick();
        assertTrue(b.isFinishing());
    }
}
