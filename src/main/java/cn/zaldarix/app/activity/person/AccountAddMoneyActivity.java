/*
 * Tops up the user's account balance. Tapping one of two payment rows sets payType and highlights
 * that row. For payType 1, the add-money button posts a recharge-order request whose reply goes to
 * RechargeCallback. payWithAlipay builds a quoted key=value order string from the amount,
 * outTradeNo and payModel, and RSA-signs it with payModel.privateKey. It then appends the
 * URL-encoded signature and sign type and runs PayOrderTask on a new thread. handler is a
 * PayHandler built with this activity.
 */
package cn.zaldarix.app.activity.person;

import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import lib.common.utils.Logger;
import lib.common.utils.StringUtils;
import lib.common.utils.ToastUtils;
import cn.zaldarix.app.ApiUrls;
import cn.zaldarix.app.pay.RsaSigner;
import cn.zaldarix.app.bean.ALiPayModel;
import cn.zaldarix.app.http.HttpRequest;
import cn.zaldarix.app.manager.BaseActivity;
import cn.zaldarix.app.tools.ToolbarHelper;
import cn.zaldarix.wanyunzuche.R;

import java.net.URLEncoder;

/**
 * 充值
 * 
 */
public class AccountAddMoneyActivity extends BaseActivity {

	private Toolbar toolbar;
	private EditText amountInput;
	private RelativeLayout alipayLayout, unionPayLayout;
	private CheckBox alipayCheck, unionPayCheck;
	private Button addMoneyButton;

	/**
	 * Stays -1 until a row is tapped, and the add-money button does nothing while it is -1.
	 */
	private int payType = -1;// 充值方式, 1:支付宝，2：银联

	static final String TAG = AccountAddMoneyActivity.class.getSimpleName();

	ALiPayModel payModel = new ALiPayModel();

	String outTradeNo;// 订单号

	/**
	 * Set true just before the payment thread starts. It is not set when the amount is empty or
	 * when building or signing throws.
	 */
	boolean isPaying = false;

	Handler handler = new PayHandler(this);

	@Override
	protected int getLayoutId() {
		return R.layout.activity_account_add_money;
	}

	@Override
	public void initData() {
		initViews();
		initListeners();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_add_money, menu);
		return true;
	}

	private void initListeners() {
		ToolbarHelper.setupToolbar(this, toolbar, R.string.account_add_money);
		toolbar.setOnMenuItemClickListener(new ToolbarMenuListener(this));
		alipayLayout.setOnClickListener(this);
		unionPayLayout.setOnClickListener(this);
		addMoneyButton.setOnClickListener(this);
	}

	private void initViews() {
		toolbar = findView(R.id.toolbar);
		amountInput = findView(R.id.et_add_money);
		alipayLayout = findView(R.id.rl_alipay);
		unionPayLayout = findView(R.id.rl_unionpay);
		alipayCheck = findView(R.id.cbx_alipay);
		unionPayCheck = findView(R.id.cbx_union_pay);
		addMoneyButton = findView(R.id.btn_add_money);
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.rl_alipay:
			payType = 1;
			alipayCheck.setChecked(true);
			unionPayCheck.setChecked(false);
			alipayLayout.setBackgroundResource(R.drawable.green_rectange_bg);
			unionPayLayout.setBackgroundResource(R.drawable.white_rectange_bg);
			break;
		case R.id.rl_unionpay:
			alipayCheck.setChecked(false);
			unionPayCheck.setChecked(true);
			payType = 2;
			alipayLayout.setBackgroundResource(R.drawable.white_rectange_bg);
			unionPayLayout.setBackgroundResource(R.drawable.green_rectange_bg);
			break;
		// 充值
		case R.id.btn_add_money:
			if (1 == payType) {
				requestRechargeOrder();
			} else if (2 == payType) {
				ToastUtils.show(this, "银联充值");
				payWithUnionPay();
			}
			break;
		}
	}

	private void payWithUnionPay() {
	}

	/**
	 * 请求充值订单
	 */
	private void requestRechargeOrder() {
		// Posts with no parameters and hands the reply, with this activity, to RechargeCallback.
		HttpRequest.post(this, ApiUrls.RECHARGE_ORDER, null, new RechargeCallback(this));
	}

	final void payWithAlipay() {
		try {
			String orderInfo = buildOrderInfo();
			Logger.debug(TAG, "充值订单信息---------" + orderInfo);
			
			if (StringUtils.isEmpty(orderInfo)) {
				ToastUtils.show(this, "订单信息不完整,请重试");
			} else {
				// The signature covers the order string exactly as built. sign and sign_type are
				// appended only after signing, so anything appended earlier would change what gets
				// signed.
				String sign = RsaSigner.sign(orderInfo, payModel.privateKey);
				Logger.debug(TAG, "sign-1---------" + sign);
				
				// The signature is URL-encoded before it is placed between quotes in the &-joined
				// order string.
				sign = URLEncoder.encode(sign);
				Logger.debug(TAG, "sign-2---------" + sign);
				
				orderInfo += "&sign=\"" + sign + "\"&sign_type=\""
						+ payModel.signType + "\"";

				Logger.debug(TAG, "充值订单最终信息---------" + orderInfo);

				isPaying = true;
				new Thread(new PayOrderTask(this, orderInfo)).start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when the amount is empty. Otherwise each value is wrapped in double quotes and
	 * the pairs are joined by &, so an amount of 100 gives ...&total_fee="100"&notify_url=... with
	 * the amount used exactly as typed.
	 */
	private String buildOrderInfo() {
		String moneyValue = amountInput.getText().toString();
		if (StringUtils.isEmpty(moneyValue)) {
			return null;// 金额未填,订单信息不完整
		}
		String orderInfo = "partner=\"" + payModel.partner + "\"";
		orderInfo += "&out_trade_no=\"" + outTradeNo + "\"";
		orderInfo += "&subject=\"" + "充值" + "\"";
		orderInfo += "&body=\"" + "用户充值" + "\"";
		orderInfo += "&total_fee=\"" + moneyValue + "\"";
		// The notify URL is URL-encoded so its own separator characters do not break the &-joined
		// string.
		String notifyUrl = URLEncoder.encode(ApiUrls.RECHARGE_NOTIFY);
		Logger.debug(this, "充值回调地址:" + notifyUrl);
		orderInfo += "&notify_url=\"" + notifyUrl + "\"";
		orderInfo += "&service=\"" + "mobile.securitypay.pay" + "\"";
		orderInfo += "&_input_charset=\"" + "UTF-8" + "\"";
		orderInfo += "&payment_type=\"" + "1" + "\"";
		orderInfo += "&seller_id=\"" + payModel.account + "\"";
		orderInfo += "&it_b_pay=\"" + "1d" + "\"";
		return orderInfo;
	}

}
