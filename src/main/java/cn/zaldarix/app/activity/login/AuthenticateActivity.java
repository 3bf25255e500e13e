/*
 * Lets the user supply photos of an identity card and a driving licence, shows each card's review
 * status, and uploads the photos. initView reads the intent extras first, then binds the views and
 * builds the dialogs, then sets toolbar, images and camera buttons from the extras. Photos come
 * back through onActivityResult, which downscales them, saves them to fixed paths and stores those
 * paths; the stored paths decide when the done button is enabled. Pressing done swaps status
 * overlays for progress overlays and sends one or both files through HttpRequest.uploadFiles.
 * Listener, callback and handler classes receive this activity and share its package-visible
 * fields.
 */
package cn.zaldarix.app.activity.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lib.common.utils.Logger;
import lib.common.utils.StringUtils;
import cn.zaldarix.app.ApiUrls;
import cn.zaldarix.app.MyApplication;
import cn.zaldarix.app.bean.UserDetailBean;
import cn.zaldarix.app.http.HttpRequest;
import cn.zaldarix.app.manager.BaseActivity;
import cn.zaldarix.app.tools.AlertDialogHelper;
import cn.zaldarix.app.tools.AvatarLoader;
import cn.zaldarix.app.tools.ImageUtils;
import cn.zaldarix.app.tools.PhotoChooserDialog;
import cn.zaldarix.app.tools.ToolbarHelper;
import cn.zaldarix.wanyunzuche.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * widgetClick branches on the ids of the three views that setupViews gives this activity as their
 * click listener: the two camera buttons and the done button.
 */
public class AuthenticateActivity extends BaseActivity {

    static final Object LOG_TAG = "AuthenticateActivity";
    private Toolbar toolbar;
    private TextView skipButton;//跳过
    private RelativeLayout driveCardLayout;
    private RelativeLayout idCardLayout;
    private ImageView driveCardImage;//驾驶证照片
    private ImageView idCardImage;//身份证照片
    private ImageView idCardCameraButton;//身份证拍照按钮
    private ImageView driveCardCameraButton;//驾驶证拍照按钮
    private ImageView driveCardMask;//上传时显示的遮罩
    private ImageView idCardMask;//上传时显示的遮罩
    Button doneButton;
    private String idPicUrl;
    private String driveCardPicUrl;
    private String statusIdPic;
    private String statusDcPic;
    private boolean fromRegister = false;
    /**
     * Set only in setupViews, and only when both status extras are present; status "2" or "3"
     * makes it true.
     */
    private boolean idPicRequired = false;//身份证照片是否需要重新上传
    private boolean driveCardRequired = false;//驾驶证照片是否需要重新上传

    private Drawable rightTipDrawable;
    private Drawable wrongTipDrawable;

    private String idCardPicPath;//身份证照片的本地路径
    private String driveCardPicPath;//驾驶证照片的本地路径
    PhotoChooserDialog idCardChooser;
    PhotoChooserDialog driveCardChooser;
    private RelativeLayout driveCardProgressItem;
    private RelativeLayout idCardProgressItem;
    ProgressBar driveCardProgress;
    ProgressBar idCardProgress;
    /**
     * Set when done is pressed on the registration path and cleared on every onResume.
     */
    boolean uploading = false;//正在上传
    boolean picsReady = false;
    boolean picsLoading = false;
    AlertDialogHelper tipsDialog;//上传身份信息之后的提示

    AlertDialogHelper giveUpDialog;//是否放弃认证弹窗
    private RelativeLayout driveCardFailItem;
    private RelativeLayout idCardFailItem;

    /**
     * Receives message 0 about 100 ms after each showUploadProgress call.
     */
    Handler uploadHandler = new UploadHandler(this);
    /**
     * -1 means no card is chosen; onActivityResult treats 1 as the driving licence and 0 as the
     * identity card, and for any other value returns without saving anything.
     */
    int pendingPhotoType = -1;//正在处理的图片

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authenticate;
    }

    @Override
    public void initView() {
        // Order matters: setupViews reads fromRegister and the status strings set by
        // readIntentExtras, and uses the view fields filled by findViews.
        readIntentExtras();
        findViews();
        setupViews();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // Only the registration flag has a default; the four strings stay null when their
                // keys are absent.
                fromRegister = extras.getBoolean("isComefromRegist", false);
                idPicUrl = extras.getString("url_idpic");
                driveCardPicUrl = extras.getString("url_dcpic");
                statusIdPic = extras.getString("status_idpic");
                statusDcPic = extras.getString("status_dcpic");
                // Concatenating with an empty string turns the boolean into text for the logger.
                Logger.log(LOG_TAG, fromRegister + "");
                Logger.log(LOG_TAG, idPicUrl);
                Logger.log(LOG_TAG, driveCardPicUrl);
                Logger.log(LOG_TAG, statusIdPic);
                Logger.log(LOG_TAG, statusDcPic);
            }
        }
    }

    private void setupViews() {
        // From registration the toolbar gets a navigation listener and a visible skip item;
        // otherwise a plain toolbar is used and skip is hidden.
        if (fromRegister) {//从注册过来
            ToolbarHelper.setupToolbar(this, toolbar, R.string.title_authenticate, new NavigationClickListener(this));
            skipButton.setVisibility(View.VISIBLE);
            skipButton.setText("跳过");
            skipButton.setOnClickListener(new SkipClickListener(this));
        } else {
            ToolbarHelper.setupToolbar(this, toolbar, R.string.title_authenticate);
            skipButton.setVisibility(View.GONE);
        }
        //点击事件
        doneButton.setOnClickListener(this);
        idCardCameraButton.setOnClickListener(this);
        driveCardCameraButton.setOnClickListener(this);
        if (!StringUtils.isEmpty(idPicUrl)) {
            // Clearing the placeholder background keeps it from showing behind the loaded image.
            idCardImage.setBackgroundResource(0);//移除背景图片

            AvatarLoader.loadIdCardImage(this, idPicUrl, idCardImage);
        }
        if (!StringUtils.isEmpty(driveCardPicUrl)) {
            driveCardImage.setBackgroundResource(0);//移除背景图片
            AvatarLoader.loadDriveCardImage(this, driveCardPicUrl, driveCardImage);
        }
        // If either status is missing, both camera buttons keep their layout visibility, both
        // required flags stay false and no status overlay is added; for example "2" and null
        // returns here.
        if (StringUtils.isEmpty(statusIdPic) || StringUtils.isEmpty(statusDcPic)) {
            return;
        }
        //状态为2或3时显示拍照按钮,允许重新拍照
        if ("2".equals(statusIdPic) || "3".equals(statusIdPic)) {
            idCardCameraButton.setVisibility(View.VISIBLE);
            idPicRequired = true;
        } else {
            idCardCameraButton.setVisibility(View.GONE);
            idPicRequired = false;
        }
        if ("2".equals(statusDcPic) || "3".equals(statusDcPic)) {
            driveCardCameraButton.setVisibility(View.VISIBLE);
            driveCardRequired = true;
        } else {
            driveCardCameraButton.setVisibility(View.GONE);
            driveCardRequired = false;
        }
        showUploadStatus(statusIdPic, statusDcPic);
    }

    private void findViews() {
        toolbar = findView(R.id.toolbar);
        skipButton = findView(R.id.tv_menu);
        idCardLayout = findView(R.id.rl_id_card);
        driveCardLayout = findView(R.id.rl_driver_card);
        idCardImage = findView(R.id.iv_idcard);
        driveCardImage = findView(R.id.iv_driver_card);
        idCardCameraButton = findView(R.id.iv_camera_4id);
        driveCardCameraButton = findView(R.id.iv_camera_4drivecard);
        driveCardMask = findView(R.id.iv_mask4drivecard);
        idCardMask = findView(R.id.iv_mask4idcard);
        doneButton = findView(R.id.btn_done);
        // Kept disabled until onActivityResult finds the photo paths this flow needs.
        doneButton.setEnabled(false);
        //初始化弹窗（拍照/选择身份证或者驾驶证）
        idCardChooser = new IdCardChooserDialog(this, this, R.layout.layout_choose_idcard);//身份证
        driveCardChooser = new DriveCardChooserDialog(this, this, R.layout.layout_choose_drivecard);//驾驶证
        // Each dialog inflates its own content view, since a view can belong to only one parent.
        View view = View.inflate(this, R.layout.dialog_common_tips, null);
        TextView tipsText = view.findViewById(R.id.tv_content_tips);
        tipsText.setText("\t\t\t\t您的身份信息已上传,我们将尽快为您审核，审核通过后将短信通知您.");
        tipsDialog = new AlertDialogHelper(this, false);
        tipsDialog.setContent("身份认证提醒", view, new TipsConfirmListener(this));
        View giveUpDialogView = View.inflate(this, R.layout.dialog_common_tips, null);
        TextView giveUpText = giveUpDialogView.findViewById(R.id.tv_content_tips);
        giveUpText.setText("\t\t\t\t您真的要放弃认证么?离成功只差一步了呢! ");
        giveUpDialog = new AlertDialogHelper(this, false);
        giveUpDialog.setButtonTexts("放弃认证", "继续认证");
        // Shown by onBackPressed.
        giveUpDialog.setContentWithTwoButtons("身份认证提醒", giveUpText, new GiveUpListener(this), new ContinueListener(this));
    }

    ///////////////////Life cycle of this page begins//////////////
    @Override
    protected void onResume() {
        // Clears the upload flag before the superclass resume.
        uploading=false;
        super.onResume();
    }

    ///////////////////Life cycle of this page ends//////////////
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.iv_camera_4id://身份证拍照
                idCardChooser.showFrom(idCardCameraButton);
                break;
            case R.id.iv_camera_4drivecard://驾驶证拍照
                driveCardChooser.showFrom(driveCardCameraButton);
                break;
            case R.id.btn_done://完成,上传图片
                // The registration path does not check paths here: onActivityResult enables done
                // in this flow only after both paths are set.
                if (fromRegister) {
                    uploading = true;
                    doneButton.setEnabled(false);
                    driveCardMask.setVisibility(View.VISIBLE);
                    idCardMask.setVisibility(View.VISIBLE);
                    driveCardCameraButton.setVisibility(View.GONE);
                    idCardCameraButton.setVisibility(View.GONE);
                    showUploadProgress(2);
                    uploadPics();
                    return;
                }
                //需要判断本地照片是否存在
                //本地都存在   ,那么既需要上传身份证,也需要上传驾驶证
                if (StringUtils.isEmpty(driveCardPicPath) || StringUtils.isEmpty(idCardPicPath)) {
                    if (!StringUtils.isEmpty(driveCardPicPath) && StringUtils.isEmpty(idCardPicPath)) {
                        //本地只存在驾驶证,只需要上传驾驶证
                        doneButton.setEnabled(false);
                        driveCardMask.setVisibility(View.VISIBLE);
                        driveCardCameraButton.setVisibility(View.GONE);
                        showUploadProgress(1);
                        uploadPic(2);
                    } else if (StringUtils.isEmpty(driveCardPicPath) && !StringUtils.isEmpty(idCardPicPath)) {
                        //本地只存在身份证,只需要上传身份证
                        doneButton.setEnabled(false);
                        idCardMask.setVisibility(View.VISIBLE);
                        idCardCameraButton.setVisibility(View.GONE);
                        showUploadProgress(0);
                        uploadPic(1);
                    }
                } else {
                    doneButton.setEnabled(false);
                    driveCardMask.setVisibility(View.VISIBLE);
                    idCardMask.setVisibility(View.VISIBLE);
                    driveCardCameraButton.setVisibility(View.GONE);
                    idCardCameraButton.setVisibility(View.GONE);
                    showUploadProgress(2);
                    uploadPics();
                }
                return;
        }
    }

    //上传身份信息
    private void uploadPic(int picType) {
        // picType 1 means identity card and 2 means driving licence; the type is sent as a string
        // with the file and its name, and UploadCallback receives the response.
        Map<String, Object> params = new HashMap<>();
        File pic = null;
        if (1 == picType) {//身份证
            if (!StringUtils.isEmpty(idCardPicPath)) {
                pic = new File(idCardPicPath);
            }
        } else if (2 == picType) {//驾驶证
            if (!StringUtils.isEmpty(driveCardPicPath)) {
                pic = new File(driveCardPicPath);
            }
        }
        if (pic == null || !pic.exists()) {
            Logger.log(LOG_TAG, "上传的文件为null或者不存在");
        }
        params.put("pic", pic);
        params.put("picName", pic.getName());
        params.put("picType", picType + "");
        HttpRequest.uploadFiles(this, ApiUrls.uploadPicUrl, params, new UploadCallback(this));
    }


    //上传驾驶证和身份证
    private void uploadPics() {
        Logger.log(LOG_TAG, "保存为新的图片，并且开始上传图片");
        // Both files travel in one request under separate keys, each with its file name, and
        // UploadPicCallback receives the response.
        Map<String, Object> params = new HashMap<>();

        File idPic = new File(idCardPicPath);
        File drivePic = new File(driveCardPicPath);
        params.put("idCardPic", idPic);
        params.put("idCardName", idPic.getName());
        params.put("dlPic", drivePic);
        params.put("dlName", drivePic.getName());
        HttpRequest.uploadFiles(this, ApiUrls.uploadAuthPicsUrl, params, new UploadPicCallback(this));
    }

    /////////////////////////////Util Start/////////////////////////////
    final void showDefaultStatus() {
        // With null statuses the overlays are added and centred, but no text or icon is set.
        showUploadStatus(null, null);
    }

    private void showUploadStatus(String idPicStatus, String dcPicStatus) {
        // Removing the current overlays first keeps repeated calls from stacking items on the card
        // layouts.
        removeUploadViews();
        idCardFailItem = (RelativeLayout) View.inflate(this,
                R.layout.item_upload_fail, null);
        driveCardFailItem = (RelativeLayout) View.inflate(this,
                R.layout.item_upload_fail, null);
        driveCardLayout.addView(driveCardFailItem);
        idCardLayout.addView(idCardFailItem);
        //设置成功和失败的图片
        if (rightTipDrawable == null) {
            rightTipDrawable = getResources().getDrawable(R.drawable.tip_right);
        }
        if (wrongTipDrawable == null) {
            wrongTipDrawable = getResources().getDrawable(R.drawable.tip_wrong);
        }
        if (!StringUtils.isEmpty(idPicStatus) && !StringUtils.isEmpty(dcPicStatus)) {
            TextView idCardTvTip = findChildView(idCardFailItem, R.id.tv_tip);
            TextView driveCardTvTip = findChildView(driveCardFailItem, R.id.tv_tip);
            ImageView idCardIvTip = findChildView(idCardFailItem, R.id.iv_wrong_tip);
            ImageView driveCardIvTip = findChildView(driveCardFailItem, R.id.iv_wrong_tip);
            // Each status must parse to an integer, and it is then used as an index into
            // UserDetailBean.PIC_STATUS for the tip text.
            Integer idPicStatusInt = StringUtils.toInteger(idPicStatus);
            Integer dcPicStatusInt = StringUtils.toInteger(dcPicStatus);
            if (idPicStatusInt != null && dcPicStatusInt != null) {
                //设置文字提示
                idCardTvTip.setText(UserDetailBean.PIC_STATUS[idPicStatusInt]);
                driveCardTvTip.setText(UserDetailBean.PIC_STATUS[dcPicStatusInt]);
                //设置审核成功或者失败的图片
                if (2 == idPicStatusInt || 3 == idPicStatusInt) {
                    idCardIvTip.setImageDrawable(wrongTipDrawable);
                } else if (idPicStatusInt == 0 || 1 == idPicStatusInt) {
                    idCardIvTip.setImageDrawable(rightTipDrawable);
                }
                if (2 == dcPicStatusInt || 3 == dcPicStatusInt) {
                    driveCardIvTip.setImageDrawable(wrongTipDrawable);
                } else if (dcPicStatusInt == 0 || 1 == dcPicStatusInt) {
                    driveCardIvTip.setImageDrawable(rightTipDrawable);
                }
            }
        }
        centerInParent(driveCardFailItem);
        centerInParent(idCardFailItem);
    }

    /**
     * progressType 0 means identity card only, 1 licence only, 2 both. Both progress items are
     * inflated and reset to 0 even when only one is attached.
     */
    private void showUploadProgress(int progressType) {
        removeUploadViews();
        idCardProgressItem = (RelativeLayout) View.inflate(this, R.layout.item_upload_pic_progress, null);
        driveCardProgressItem = (RelativeLayout) View.inflate(this, R.layout.item_upload_pic_progress, null);
        idCardProgress = findChildView(idCardProgressItem, R.id.progressbar_drivercard);
        driveCardProgress = findChildView(driveCardProgressItem, R.id.progressbar_drivercard);
        idCardProgress.setProgress(0);
        driveCardProgress.setProgress(0);
        switch (progressType) {
            case 0:
                idCardLayout.addView(idCardProgressItem);
                centerInParent(idCardProgressItem);
                break;
            case 1:
                driveCardLayout.addView(driveCardProgressItem);
                centerInParent(driveCardProgressItem);
                break;
            case 2:
                driveCardLayout.addView(driveCardProgressItem);
                idCardLayout.addView(idCardProgressItem);
                centerInParent(driveCardProgressItem);
                centerInParent(idCardProgressItem);
                break;
        }
        uploadHandler.sendEmptyMessageDelayed(0, 100);
    }

    /**
     * Each pair, fail items or progress items, is removed together and only when both items of
     * that pair are attached to their card layouts.
     */
    private void removeUploadViews() {
        if (idCardFailItem != null && idCardLayout.equals(idCardFailItem.getParent())) {//说明提示项已经添加
            if (driveCardFailItem != null && driveCardLayout.equals(driveCardFailItem.getParent())) {
                idCardLayout.removeView(idCardFailItem);
                driveCardLayout.removeView(driveCardFailItem);
            }
        }
        if (driveCardProgressItem != null && driveCardLayout.equals(driveCardProgressItem.getParent())) {
            if (idCardProgressItem != null && idCardLayout.equals(idCardProgressItem.getParent())) {
                driveCardLayout.removeView(driveCardProgressItem);
                idCardLayout.removeView(idCardProgressItem);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String tempPath = null;
        switch (requestCode) {
            case 101:
                tempPath = ImageUtils.getPickedImagePath(this, data);
                break;
            case 1010:
                tempPath = ImageUtils.getCameraImagePath();
                break;
        }
        if (StringUtils.isEmpty(tempPath)) {
            return;
        }
        //对图片进行处理
        Bitmap needToPrepare = null;//需要压缩处理的位图
        String targetImgPath = null;//保存位图的本地路径
        // The chosen photo is decoded to a bounded size, saved to a fixed application path for
        // that card, then decoded again from the saved file for display.
        if (1 == pendingPhotoType) {//驾驶证
            targetImgPath = MyApplication.driveCardPicFile;
            needToPrepare = ImageUtils.decodeBitmap(tempPath, 600, 800);//对图片进行压缩
        } else if (0 == pendingPhotoType) {//身份证
            targetImgPath = MyApplication.idCardPicFile;
            needToPrepare = ImageUtils.decodeBitmap(tempPath, 800, 600);//首先宽高调转,对图片进行压缩
        }
        if (needToPrepare == null) {
            return;
        }
        if (StringUtils.isEmpty(targetImgPath)) {//保存成位图的路径为空
            return;
        }
        String targetSavedPath = ImageUtils.saveBitmap(needToPrepare, targetImgPath);
        if (StringUtils.isEmpty(targetSavedPath)) {
            return;
        }
        //获取压缩的Bitmap
        Bitmap finalBitmap = ImageUtils.decodeBitmap(targetSavedPath, 600, 800);
        if (1 == pendingPhotoType) {//驾驶证
            driveCardImage.setBackgroundResource(0);//移除背景图片
            driveCardImage.setImageBitmap(finalBitmap);
            // The saved copy's path is stored, not the source path, so uploads send the compressed
            // file.
            driveCardPicPath = targetSavedPath;
        } else if (0 == pendingPhotoType) {//身份证
            idCardImage.setBackgroundResource(0);//移除背景图片
            idCardImage.setImageBitmap(finalBitmap);
            idCardPicPath = targetSavedPath;
        }
        //判断是否可以上传了
        if (fromRegister) {//从注册页面进入本页面,必须同时拍下身份证和驾驶证
            if (!StringUtils.isEmpty(driveCardPicPath) && !StringUtils.isEmpty(idCardPicPath)) {
                doneButton.setEnabled(true);
            }
        } else {
            if (!(idPicRequired && StringUtils.isEmpty(idCardPicPath)) && !(driveCardRequired && StringUtils.isEmpty(driveCardPicPath))) {
                doneButton.setEnabled(true);
            }
        }

    }

    private void centerInParent(ViewGroup item) {
        // The cast works only after addView, because a RelativeLayout gives its
        // RelativeLayout.LayoutParams to a child added without params; the inflated item has none
        // before that.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) item.getLayoutParams();
        // The rule value 1 turns on centring in both directions, and requestLayout applies the
        // changed rule.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
        item.requestLayout();
    }

    @Override
    public void onBackPressed() {
        // Back does not call the superclass; the give-up dialog's listeners decide whether to
        // leave.
        giveUpDialog.show();
    }
}
