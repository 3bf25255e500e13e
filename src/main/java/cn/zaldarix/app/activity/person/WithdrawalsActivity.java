/*
 * Lets the user withdraw the whole available balance to an Alipay account. The holder's name and
 * the available amount arrive as intent extras and are shown read-only, with the name masked, and
 * each onResume asks the server again for the withdrawable funds. A click on the button runs
 * validateInput, which stores the ID number and account number in fields. submitWithdrawal then
 * sends those fields with availableFunds as the amount, so it must only run after validation
 * succeeds. A success dialog is built once during setup, with its own click listeners.
 */
package cn.zaldarix.app.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cn.zaldarix.app.ApiUrls;
import cn.zaldarix.app.manager.BaseActivity;
import cn.zaldarix.app.http.HttpRequest;
import cn.zaldarix.app.tools.AlertDialogHelper;
import cn.zaldarix.app.tools.ToolbarHelper;
import cn.zaldarix.wanyunzuche.R;
import lib.common.utils.LoadingDialog;
import lib.common.utils.Logger;
import lib.common.utils.StringUtils;
import lib.common.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：提现Activity
 */
public class WithdrawalsActivity extends BaseActivity {

    private static final Object TAG = "WithdrawalsActivity";
    EditText withdrawMoneyEdit;
    EditText nameEdit;
    EditText authCardEdit;
    CheckBox alipayCheckBox;
    RelativeLayout aliAccountLayout;
    private EditText aliAccountEdit;
    View deadlineView;
    Button ransomButton;

    /**
     * Read from the "name" extra; setupViews replaces it with the masked form.
     */
    String name;
    /**
     * The balance as text from the extra. It is parsed only for the check in validateInput and is
     * sent unchanged as the "money" parameter.
     */
    String availableFunds;

    LoadingDialog loadingDialog;
    AlertDialogHelper dialog;

    /**
     * Set only by validateInput and read by submitWithdrawal.
     */
    private String accountNumber;

    /**
     * Set only by validateInput and read by submitWithdrawal.
     */
    private String credentials;

    private Toolbar toolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawals;
    }

    @Override
    public void initView() {
        toolbar = findView(R.id.toolbar);
        ToolbarHelper.setupToolbar(this, toolbar, R.string.withdrawals);
        // Extras are read before setupViews, because setupViews fills the amount and name views
        // from them.
        readIntentExtras();
        findViews();
        setupViews();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                name = extras.getString("name");
                availableFunds = extras.getString("availableFunds");
                Logger.log(TAG, "传递过来的name = " + name);
                Logger.log(TAG, "传递过来的availableFunds = " + availableFunds);
            }
        }
    }

    private void setupViews() {
        // Caps the ID number input at 20 characters.
        authCardEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        authCardEdit.addTextChangedListener(new AmountTextWatcher(this));
        dialog = new AlertDialogHelper(this, false, new DialogListener(this));
        String msg = this.getResources().getString(R.string.withdraws_success);
        dialog.setContent("提示", msg, "确定", null,
                new DialogClickListener(this), null);
        loadingDialog = new LoadingDialog(this);

        alipayCheckBox.setOnCheckedChangeListener(new AlipayCheckedListener(this));
        // The listener is attached first, so it sees this change if the box starts unchecked.
        // validateInput refuses to continue while the box is unchecked.
        alipayCheckBox.setChecked(true);
        // The amount and name fields are display only and cannot take focus or input.
        withdrawMoneyEdit.setEnabled(false);
        withdrawMoneyEdit.setFocusable(false);
        nameEdit.setEnabled(false);
        nameEdit.setFocusable(false);
        ransomButton.setOnClickListener(this);

        if (!StringUtils.isEmpty(availableFunds)) {
            // For example, "1200.50" is shown as "￥1200.50".
            withdrawMoneyEdit.setText("￥" + availableFunds);
        }
        if (!StringUtils.isEmpty(name)) {
            // Replaces the first character with an asterisk, so "张三" becomes "*三" and a
            // one-character name becomes just "*".
            name = "*" + name.substring(1);
            nameEdit.setText(name);
        }
    }

    private void findViews() {
        withdrawMoneyEdit = findView(R.id.et_withdraws_money);
        nameEdit = findView(R.id.et_name);
        authCardEdit = findView(R.id.et_auth_card);
        alipayCheckBox = findView(R.id.cbx_alipay);
        aliAccountLayout = findView(R.id.rl_input_ali_account);
        aliAccountEdit = findView(R.id.et_ali_account);
        deadlineView = findView(R.id.view_deadline);
        ransomButton = findView(R.id.btn_ransom);
    }

    /**
     * Submits the withdrawal when the button is clicked and the input is valid.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ransom:
                if (validateInput()) {
                    submitWithdrawal();
                }
                break;
        }
    }

    /**
     * make sure the input is not wrong.
     */
    private boolean validateInput() {
        // The checks run in this order and stop at the first failure with a toast, so each click
        // shows at most one message.
        boolean isCanWithdraws = false;
        if (!alipayCheckBox.isChecked()) {
            ToastUtils.show(this, "请选择提现方式");
            return isCanWithdraws;
        }
        // A null result is refused in the same way as an amount of zero or less.
        Double dAvailableFunds = StringUtils.toDouble(availableFunds);
        // 如果可退款金额等于零或者为空，不可以操作
        if (dAvailableFunds == null || dAvailableFunds <= 0) {
            ToastUtils.show(this, "您的可退款金额不可以操作");
            return isCanWithdraws;
        }

        credentials = authCardEdit.getText().toString();
        if (StringUtils.isEmpty(credentials)) {
            ToastUtils.show(this, "请输入您的证件号");
            return isCanWithdraws;
        }

        accountNumber = aliAccountEdit.getText().toString();
        if (StringUtils.isEmpty(accountNumber)) {
            ToastUtils.show(this, "请输入您的支付宝账户");
            return isCanWithdraws;
        }
        isCanWithdraws = true;
        return isCanWithdraws;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The funds are fetched again on every resume, including the first one, and the request
        // sends no parameters.
        refreshFunds();
    }

    private void submitWithdrawal() {
        // Disabled before the request so that repeated taps cannot send a second withdrawal while
        // this one is in flight.
        ransomButton.setEnabled(false);
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("type", "2");
        params.put("money", availableFunds);
        params.put("accountNumber", accountNumber);
        params.put("credentials", credentials);
        // ID number and payment account stay out of the log
        Logger.log(TAG, "type = " + params.get("type") + ", money = " + params.get("money"));
        HttpRequest.post(this, ApiUrls.WITHDRAW, params,
                new WithdrawSubmitCallback(this));
    }

    /**
     * refresh the withdrawals funds total amount.
     */
    public void refreshFunds() {
        loadingDialog.show();
        HttpRequest.post(this, ApiUrls.WITHDRAWABLE_FUNDS, null,
                new WithdrawableFundsCallback(this));
    }
}
