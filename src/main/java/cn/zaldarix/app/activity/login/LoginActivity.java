/*
 * One screen handles both login and registration, with the mode taken from the EXTRA_REGISTER
 * intent extra. The submit click checks the phone and password, then posts them to the register or
 * login endpoint. LoginCallback handles the reply and reads registerMode to decide what happens
 * next.
 */
package cn.zaldarix.app.activity.login;

import android.view.View;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

import lib.common.utils.StringUtils;
import lib.common.utils.ToastUtils;
import cn.zaldarix.app.ApiUrls;
import cn.zaldarix.app.http.HttpRequest;
import cn.zaldarix.app.manager.BaseActivity;
import cn.zaldarix.app.tools.ToolbarHelper;
import cn.zaldarix.wanyunzuche.R;

/**
 * 登录 / 注册
 */
public class LoginActivity extends BaseActivity {

    /**
     * RegisterClickListener sets this to true; when it is absent the screen logs in.
     */
    public static final String EXTRA_REGISTER = "register";

    private EditText phoneEdit, passwordEdit;
    /**
     * Package-visible so LoginCallback can decide whether to go on to authentication.
     */
    boolean registerMode;// 注册模式

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        registerMode = getIntent().getBooleanExtra(EXTRA_REGISTER, false);
        phoneEdit = findView(R.id.et_phone);
        passwordEdit = findView(R.id.et_password);
        findView(R.id.btn_login_submit).setOnClickListener(this);
        // The toolbar title follows the mode, so it has to be set after registerMode is read.
        ToolbarHelper.setupToolbar(this, findView(R.id.toolbar),
                registerMode ? R.string.title_register : R.string.title_login);
    }

    /**
     * The submit button is the only view this class registers, so every click here is a submit.
     */
    @Override
    public void widgetClick(View v) {
        // Only the phone is trimmed; the password is sent exactly as typed, including any spaces.
        String phone = phoneEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        if (StringUtils.isEmpty(phone) || StringUtils.isEmpty(password)) {
            ToastUtils.show(this, "请输入手机号和密码");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        params.put("password", password);
        // Both modes send the same phone and password fields; only the endpoint differs.
        HttpRequest.post(this, registerMode ? ApiUrls.REGISTER : ApiUrls.LOGIN, params,
                new LoginCallback(this));
    }
}
