/*
 * The reply to uploading both cards at once, with the same handling.
 */
package cn.zaldarix.app.activity.login;

//同时上传身份证和驾驶证的应答, 处理同 UploadCallback
final class UploadPicCallback extends UploadCallback {
    UploadPicCallback(AuthenticateActivity a) {
        super(a);
    }
}
