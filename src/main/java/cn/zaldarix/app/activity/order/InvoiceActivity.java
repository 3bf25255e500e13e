/*
 * Lets the user fill in and submit an invoice request for one order, or view an already submitted
 * request and how its mailing is going. readIntent takes the mode flag submit and orderId from the
 * launching intent. Each onResume then calls updateViews, which either unlocks the five inputs and
 * wires the submit button, or locks them and, once per instance, fetches the saved invoice info
 * for the order. Submitting runs validateInput, which fills formData, and then submitInvoice,
 * which posts formData with orderId. Both network calls show progressDialog and pass the reply to
 * a callback object built with this activity.
 */
package cn.zaldarix.app.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lib.common.utils.LoadingDialog;
import lib.common.utils.StringUtils;
import lib.common.utils.ToastUtils;
import cn.zaldarix.app.ApiUrls;
import cn.zaldarix.app.bean.InvoiceProgressBean;
import cn.zaldarix.app.http.HttpRequest;
import cn.zaldarix.app.manager.BaseActivity;
import cn.zaldarix.app.tools.ToolbarHelper;
import cn.zaldarix.wanyunzuche.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 发票申请， 未提交状态下填写信息和邮寄的发票信息
 * 
 */
public class InvoiceActivity extends BaseActivity implements TextWatcher {

	private String orderId;
	private Toolbar toolbar;
	private View lineView;
	private View postIcon;
	private RelativeLayout expressLayout;
	private TextView expressCompany;
	private TextView expressNumber;
	private EditText invoiceHeadInput, detailAddressInput, postNumberInput,
			userNameInput, contactPhoneInput;
	/**
	 * Snapshot of the five inputs taken by validateInput, in the order user name, title, postcode,
	 * phone, address. submitInvoice reads it by those indexes, so the two must change together.
	 */
	private String[] formData;

	/**
	 * Read from the intent extra submit. True keeps the form editable with a submit button; false
	 * shows the submitted info read-only. A missing extra gives false.
	 */
	boolean isSubmit;
	/**
	 * Only used in read-only mode, where it keeps later resumes from fetching the info again.
	 */
	boolean dataRequested = false;// 有否请求数据

	Button submitButton;

	LoadingDialog progressDialog;// 转圈对话框

	/**
	 * fillInfo reads every field from it without a null check, so it must be set before fillInfo
	 * runs.
	 */
	InvoiceProgressBean progressBean;// 邮寄发票进度

	static final Object TAG = "InvoiceActivity";

	@Override
	protected int getLayoutId() {
		return R.layout.activity_invoice;
	}

	@Override
	public void initData() {
		// readIntent runs first so isSubmit and orderId are set before updateViews uses them.
		// initToolbar creates progressDialog, which requestInvoiceInfo and submitInvoice need
		// before they can show it.
		readIntent();
		initViews();
		initToolbar();
	}

	private void initToolbar() {
		ToolbarHelper.setupToolbar(this, toolbar, R.string.need_invoice);
		progressDialog = new LoadingDialog(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the mode-dependent view state is applied again each time the
		// screen comes back.
		updateViews();
	}

	private void updateViews() {
		// 先更新ui,再请求数据
		if (isSubmit) {
			lineView.setBackgroundColor(getResources().getColor(
					R.color.deadline_color));
			postIcon.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.icon_invoice_gray));
			expressLayout.setVisibility(View.GONE);
			submitButton.setVisibility(View.VISIBLE);
			// afterTextChanged ignores its argument, so passing null just sets the button from the
			// current text. For example, it stays disabled if any field is empty.
			afterTextChanged(null);// 按已填内容启用提交
			submitButton.setOnClickListener(this);

			contactPhoneInput.setEnabled(true);
			detailAddressInput.setEnabled(true);
			invoiceHeadInput.setEnabled(true);
			postNumberInput.setEnabled(true);
			userNameInput.setEnabled(true);
			contactPhoneInput.addTextChangedListener(this);
			detailAddressInput.addTextChangedListener(this);
			invoiceHeadInput.addTextChangedListener(this);
			postNumberInput.addTextChangedListener(this);
			userNameInput.addTextChangedListener(this);
		} else {
			lineView.setBackgroundColor(getResources().getColor(
					R.color.colorPrimary));
			postIcon.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.icon_invoice_green));
			expressLayout.setVisibility(View.VISIBLE);
			submitButton.setVisibility(View.GONE);
			// Turning off both focusable and focusable-in-touch-mode stops the fields from taking
			// focus, so touch cannot edit them.
			contactPhoneInput.setFocusable(false);
			detailAddressInput.setFocusable(false);
			contactPhoneInput.setFocusable(false);
			invoiceHeadInput.setFocusable(false);
			postNumberInput.setFocusable(false);
			userNameInput.setFocusable(false);
			contactPhoneInput.setFocusableInTouchMode(false);
			detailAddressInput.setFocusableInTouchMode(false);
			contactPhoneInput.setFocusableInTouchMode(false);
			invoiceHeadInput.setFocusableInTouchMode(false);
			postNumberInput.setFocusableInTouchMode(false);
			userNameInput.setFocusableInTouchMode(false);
		}

		// Only read-only mode fetches stored info, and dataRequested limits that to the first
		// resume.
		if (!isSubmit && !dataRequested) {
			requestInvoiceInfo();
			dataRequested = true;
		}
	}

	private void requestInvoiceInfo() {
		progressDialog.show();
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderId", orderId);
		HttpRequest.post(this, ApiUrls.INVOICE_INFO, params, new InvoiceInfoCallback(
				this));
	}

	/**
	 * Copies progressBean into the form. When expressId is empty, the waybill number is hidden and
	 * the company text shows a no-waybill notice instead of expressCompany.
	 */
	final void fillInfo() {
		showText(contactPhoneInput, progressBean.phone);// 联系人电话
		showText(detailAddressInput, progressBean.address);// 详细地址
		showText(postNumberInput, progressBean.postcode);// 邮编
		showText(invoiceHeadInput, progressBean.title);// 发票抬头
		showText(userNameInput, progressBean.userName);// 用户名
		if (!StringUtils.isEmpty(progressBean.expressId)) {
			showText(expressCompany, progressBean.expressCompany);// 快递公司
			expressNumber.setVisibility(View.VISIBLE);
			showText(expressNumber, "运单编号: " + progressBean.expressId);// 快递单号
		} else {
			expressNumber.setVisibility(View.GONE);
			expressCompany.setText("无运单编号");
		}
	}

	private void readIntent() {
		Intent i = getIntent();
		if (i != null) {
			Bundle bundle = i.getExtras();
			if (bundle != null) {
				// With no extras, isSubmit keeps its default false and orderId stays null, which
				// means read-only mode.
				isSubmit = bundle.getBoolean("submit");
				orderId = bundle.getString("orderId");
			}
		}
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		// 提交发票申请
		case R.id.btn_submit:
			// Both must hold: validateInput passes and the inherited requestFlag is 0. The button
			// is disabled before posting so that more taps cannot send a second request.
			if (validateInput() && requestFlag == 0) {
				submitButton.setEnabled(false);
				submitInvoice();
			}
			break;
		}
	}

	private void submitInvoice() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderId", orderId);
		// formData comes from the validateInput call that widgetClick made just before.
		params.put("userName", formData[0]);
		params.put("title", formData[1]);
		params.put("postcode", formData[2]);
		params.put("phone", formData[3]);
		params.put("address", formData[4]);
		progressDialog.show();
		HttpRequest.post(this, ApiUrls.INVOICE_SUBMIT, params,
				new InvoiceSubmitCallback(this));
	}

	/**
	 * Returns true only when all seven checks pass: five non-empty fields, a six-digit postcode
	 * and a phone that StringUtils.isPhone accepts. errCount goes up once for each passed check.
	 * For example, all fields filled with postcode 12345 and a valid phone gives 5 + 0 + 1 = 6,
	 * not 7, so false. At most one toast appears, because showToast turns false after the first
	 * message.
	 */
	private boolean validateInput() {
		int errCount = 0;
		boolean showToast = true;

		final int INPUT_SIZE = 5;
		String userName = userNameInput.getText().toString();
		String invoiceHead = invoiceHeadInput.getText().toString();
		String post = postNumberInput.getText().toString();
		String phone = contactPhoneInput.getText().toString();
		formData = new String[] { userName, invoiceHead, post, phone,
				detailAddressInput.getText().toString() };

		// 验证空值
		for (int i = 0; i < formData.length; i++) {
			if (!checkEmptyField(formData[i], showToast, "请完善发票信息！")) {
				errCount++;
			} else {
				showToast = false;
			}
		}

		// 邮编验证
		if (!StringUtils.isEmpty(post)) {
			// When the postcode fails, one toast covers both postcode and phone if the phone is
			// also invalid. showToast then becomes false, so the phone check below stays silent.
			if (!post.matches("\\d{6}")) {
				if (showToast) {
					if (!StringUtils.isPhone(phone)) {
						ToastUtils.show(this, "邮编、手机号码不正确！");
					} else {
						ToastUtils.show(this, "邮编不正确！");
					}
					showToast = false;
				}
			} else {
				errCount++;
			}
		}

		// 手机号码验证
		if (!StringUtils.isEmpty(phone)) {
			if (!StringUtils.isPhone(phone)) {
				if (showToast) {
					ToastUtils.show(this, "手机号码不正确！");
				}
			} else {
				errCount++;
			}
		}

		// INPUT_SIZE + 2 is the five empty-field checks plus the postcode and phone checks, which
		// makes 7.
		return errCount == INPUT_SIZE + 2;
	}

	/**
	 * 判断表单内容是否为空
	 * 
	 * @param data
	 *            数据
	 * @param showToast
	 *            是否显示toast提示
	 * @param errMsg
	 *            错误提示内容
	 * @return true：空值，反之，为false
	 */
	private boolean checkEmptyField(String data, boolean showToast,
			String errMsg) {
		if (StringUtils.isEmpty(data)) {
			if (showToast) {
				ToastUtils.show(this, errMsg);
			}
			return true;
		}
		return false;
	}

	private void initViews() {
		lineView = findView(R.id.view_line);
		postIcon = findView(R.id.iv_pot_post);
		expressLayout = findView(R.id.rl_express);
		expressCompany = findView(R.id.tv_express_company);
		expressNumber = findView(R.id.tv_express_number);
		invoiceHeadInput = findView(R.id.et_invoice_head);
		detailAddressInput = findView(R.id.et_detail_address);
		postNumberInput = findView(R.id.et_post_number);
		userNameInput = findView(R.id.et_username);
		contactPhoneInput = findView(R.id.et_contact_phone);
		submitButton = findView(R.id.btn_submit);
		toolbar = findView(R.id.toolbar);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String invoiceHead = invoiceHeadInput.getText().toString();
		String detailAddress = detailAddressInput.getText().toString();
		String post = postNumberInput.getText().toString();
		String username = userNameInput.getText().toString();
		String phone = contactPhoneInput.getText().toString();

		// Any empty field disables the button. All five filled enables it only in editable mode,
		// so this method never enables it in read-only mode.
		if (StringUtils.isEmpty(invoiceHead) || StringUtils.isEmpty(detailAddress)
				|| StringUtils.isEmpty(post) || StringUtils.isEmpty(username)
				|| StringUtils.isEmpty(phone)) {
			submitButton.setEnabled(false);
		} else {
			if (isSubmit) {
				submitButton.setEnabled(true);
			}
		}
	}
}
