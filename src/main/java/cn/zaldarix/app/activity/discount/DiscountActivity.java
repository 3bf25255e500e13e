/*
 * Offers two discount packages, night and noon, and hands the chosen one to
 * DividTimeRentalActivity2. initView binds the two rows, builds the loading dialog and toolbar,
 * then posts to the discount URL, with DiscountCallback handling the reply. A tap sets comboId and
 * uses SharedPreferences flags to decide whether the next screen shows an intro dialog. It then
 * passes both values in a Bundle and finishes this activity.
 */
package cn.zaldarix.app.activity.discount;

import lib.common.utils.Logger;
import lib.common.utils.SpUtils;
import lib.common.utils.StringUtils;
import lib.common.utils.DateUtils;
import lib.common.utils.LoadingDialog;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import cn.zaldarix.app.ApiUrls;
import cn.zaldarix.app.activity.divid.DividTimeRentalActivity2;
import cn.zaldarix.app.http.HttpRequest;
import cn.zaldarix.app.manager.BaseActivity;
import cn.zaldarix.app.tools.ToolbarHelper;
import cn.zaldarix.wanyunzuche.R;

import java.util.Date;

public class DiscountActivity extends BaseActivity {
	private static final Object TAG = "DiscountActivity";
	@Override
	protected int getLayoutId() {
		return R.layout.activity_discount;
	}

	private LoadingDialog loadingDialog;
	private Toolbar toolbar;
	private RelativeLayout discountNight;
	private RelativeLayout discountNoon;
	/**
	 * Package code sent as comboId: "1" for the night row, "2" for the noon row. widgetClick sets
	 * it before the handler reads it.
	 */
	private String comboId = "";
	private boolean isShowDialog = false;
	private boolean isShowNoonDialog = false;
    /**
     * Today's date as yyyy-MM-dd, compared with stored dates in handleNight; if it is empty, the
     * dialog decision is skipped.
     */
    String currentDate;
	@Override
	public void initView() {
		findViews();
		initToolbarAndDialog();
		requestDiscount();
	}

	/**
	 * Posts with no parameters; DiscountCallback, given this activity, handles the reply.
	 */
	private void requestDiscount() {
		HttpRequest.post(this, ApiUrls.discountUrl, null, new DiscountCallback(
				this));
	}

	private void initToolbarAndDialog() {
		loadingDialog = new LoadingDialog(this, "数据加载中...");
		ToolbarHelper.setupToolbar(this, toolbar, R.string.discount,
				new ToolbarBackListener(this));
	}

	private void findViews() {
		toolbar = findView(R.id.toolbar);
		discountNight = findView(R.id.discount_night);
		discountNight.setOnClickListener(this);
		discountNoon = findView(R.id.discount_noon);
		discountNoon.setOnClickListener(this);
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.discount_night:
			comboId = "1";
			handleNight();
			break;
		case R.id.discount_noon:
			comboId = "2";
			handleNoon();
			break;
		default:
			break;
		}
	}


	private void handleNight() {
		String flagDate = SpUtils.getString(this, "user_discount_date", "");
		Logger.log(TAG, "flagDate:  "+flagDate);
		String user_first_date_after_three = SpUtils.getString(this,
				"user_first_date_after_three", "");
		// The dialog decision runs only when both the cutoff date and currentDate are non-empty;
		// otherwise isShowDialog keeps whatever value it already holds.
		if (!StringUtils.isEmpty(user_first_date_after_three)
				&& !StringUtils.isEmpty(currentDate)) {
			Date date1 = DateUtils.parse(user_first_date_after_three,
					"yyyy-MM-dd");

			Date date2 = DateUtils.parse(currentDate, "yyyy-MM-dd");
			// Both strings parse as yyyy-MM-dd. A day after the cutoff never shows the dialog. A
			// day equal to or before the cutoff shows it only on the first tap of that day, which
			// is recorded in user_discount_date.
			if (date2.after(date1)) {
				isShowDialog = false;
			} else if (!"".equals(flagDate)) {
				if (currentDate.equals(flagDate)) {
					isShowDialog = false;
				} else {
					SpUtils.putString(this, "user_discount_date", currentDate);
					isShowDialog = true;
				}
			} else {
				SpUtils.putString(this, "user_discount_date", currentDate);
				isShowDialog = true;
			}
		}
		Logger.log(TAG, "isShowDialog:  "+isShowDialog);
		Bundle bundle = new Bundle();
		bundle.putString("comboId", comboId);
		bundle.putBoolean("isShowDialog", isShowDialog);
		openActivity(DividTimeRentalActivity2.class, bundle);
		finish();
	}

	private void handleNoon() {
		String loadDiscoutNoonList = SpUtils.getString(this,
				"user_discount_noon_first", "0");
		Logger.log(TAG, "loadDiscoutNoonList :" + loadDiscoutNoonList);
		Logger.log(TAG, "isShowNoonDialog0:  "+isShowNoonDialog);
		// The default "0" means the key was never written, so the first noon tap stores "1" and
		// shows the dialog; every later tap reads "1" and skips it.
		if ("0".equals(loadDiscoutNoonList)) {
			SpUtils.putString(this, "user_discount_noon_first", "1");
			isShowNoonDialog = true;
		} else {
			isShowNoonDialog = false;
		}
		Logger.log(TAG, "isShowNoonDialog1:  "+isShowNoonDialog);
		Bundle bundle = new Bundle();
		bundle.putString("comboId", comboId);
		// The noon flag travels under its own key, isShowNoonDialog, not under isShowDialog.
		bundle.putBoolean("isShowNoonDialog", isShowNoonDialog);
		openActivity(DividTimeRentalActivity2.class, bundle);
		finish();
	}

}
