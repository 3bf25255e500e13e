/*
 * Filter screen for choosing a car type, a gearbox and a price range, returned to the calling
 * activity as a result. initView loads and sizes the ten type icons, binds the five type rows, the
 * two gearbox boxes and the two-thumb price bar, then attaches listeners. Tapping a type row
 * toggles it and clears the other four, so at most one type is checked. The confirm button turns
 * the checked boxes and price indices into string codes, logs an analytics event and finishes with
 * result code 1. The back key returns the same four extras built from the fields, and the menu
 * item resets every control.
 */
package cn.zaldarix.app.activity.divid;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.zaldarix.app.manager.BaseActivity;
import cn.zaldarix.app.tools.ToolbarHelper;
import cn.zaldarix.app.views.SeekBarPressure;
import cn.zaldarix.wanyunzuche.R;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class DividTimeSelectedActivity extends BaseActivity {
	CheckBox autoCheck, handCheck;
	private TextView suvText;
	private CheckBox suvCheck;
	private View suvLayout;
	private TextView luxuryText;
	private CheckBox luxuryCheck;
	private View luxuryLayout;
	private TextView businessText;
	private CheckBox businessCheck;
	private View businessLayout;
	private TextView comfortText;
	private CheckBox comfortCheck;
	private View comfortLayout;
	private TextView economyText;
	private CheckBox economyCheck;
	private View economyLayout;
	/**
	 * Labels for the price bar's six stops, index 0 to 5. The confirm branch strips the ￥ sign to
	 * get the number it sends, and the last stop means no upper limit.
	 */
	private String[] priceOptions = new String[] { "￥0", "￥50", "￥100", "￥200",
			"￥300", "不限" };
	private SeekBarPressure seekBar;
	private Button confirmButton;
	/**
	 * Each type has a selected and an unselected top icon. Both are sized once in initDrawables
	 * and swapped by updateSelection.
	 */
	private Drawable economyUnselected;
	private Drawable economySelected;
	private Drawable comfortUnselected;
	private Drawable comfortSelected;
	private Drawable businessUnselected;
	private Drawable businessSelected;
	private Drawable luxuryUnselected;
	private Drawable luxurySelected;
	private Drawable suvUnselected;
	private Drawable suvSelected;
	/**
	 * Price bounds sent as the extras mix_price and max_price; an empty string means no bound.
	 */
	private String minPrice = "";
	private String maxPrice = "";
	private String carType = "";//车型，1经济，2商务，3舒适，4豪华
	private String transmission = "";//手动or自动，0手动，1自动

	/**
	 * Indices into priceOptions for the low and high thumbs, read on confirm. As ints they start
	 * at 0, which the confirm branch treats as no bound.
	 */
	int minPriceIndex;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_divid_time_selected;
	}

	int maxPriceIndex;//最高价格

	@Override
	public void initView() {
		// The drawables must exist before findViews runs, because it puts the unselected icon on
		// each type label.
		initDrawables();
		findViews();
		setListeners();
	}

	private void setListeners() {
		autoCheck.setOnCheckedChangeListener(new OnAutoCheckedListener(this));
		handCheck.setOnCheckedChangeListener(new OnHandCheckedListener(this));
	}

	private void initDrawables() {
		economyUnselected = getResources()
				.getDrawable(R.drawable.economy_unselected);
		// 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
		economyUnselected.setBounds(0, 0, economyUnselected.getMinimumWidth(),
				economyUnselected.getMinimumHeight());
		economySelected = getResources()
				.getDrawable(R.drawable.economy_selected);
		economySelected.setBounds(0, 0, economySelected.getMinimumWidth(),
				economySelected.getMinimumHeight());
		comfortUnselected = getResources()
				.getDrawable(R.drawable.comfort_unselected);
		comfortUnselected.setBounds(0, 0, comfortUnselected.getMinimumWidth(),
				comfortUnselected.getMinimumHeight());
		comfortSelected = getResources()
				.getDrawable(R.drawable.comfort_selected);
		comfortSelected.setBounds(0, 0, comfortSelected.getMinimumWidth(),
				comfortSelected.getMinimumHeight());
		businessUnselected = getResources()
				.getDrawable(R.drawable.business_unselected);
		businessUnselected.setBounds(0, 0,
				businessUnselected.getMinimumWidth(),
				businessUnselected.getMinimumHeight());
		businessSelected = getResources()
				.getDrawable(R.drawable.business_selected);
		businessSelected.setBounds(0, 0, businessSelected.getMinimumWidth(),
				businessSelected.getMinimumHeight());
		luxuryUnselected = getResources()
				.getDrawable(R.drawable.luxury_unselected);
		luxuryUnselected.setBounds(0, 0, luxuryUnselected.getMinimumWidth(),
				luxuryUnselected.getMinimumHeight());
		luxurySelected = getResources()
				.getDrawable(R.drawable.luxury_selected);
		luxurySelected.setBounds(0, 0, luxurySelected.getMinimumWidth(),
				luxurySelected.getMinimumHeight());
		suvUnselected = getResources().getDrawable(R.drawable.suv_unselected);
		suvUnselected.setBounds(0, 0, suvUnselected.getMinimumWidth(),
				suvUnselected.getMinimumHeight());
		suvSelected = getResources().getDrawable(R.drawable.suv_selected);
		suvSelected.setBounds(0, 0, suvSelected.getMinimumWidth(),
				suvSelected.getMinimumHeight());
	}

	private void findViews() {
		// init toolbar
		Toolbar toolbar = findView(R.id.toolbar);
		// The toolbar is set up only if the layout contains one.
		if (toolbar != null) {
			ToolbarHelper.setupToolbar(this, toolbar, R.string.divide_select);
		}
		// The five type rows reuse one item layout, so tv_car and cb_yes_no are looked up inside
		// each row rather than through the activity.
		economyLayout = findView(R.id.in_economi);
		economyLayout.setOnClickListener(this);
		economyText = economyLayout.findViewById(R.id.tv_car);
		economyText.setText("经济型");
		economyText.setCompoundDrawables(null, economyUnselected, null, null);
		economyCheck = economyLayout.findViewById(R.id.cb_yes_no);

		comfortLayout = findView(R.id.in_comfort);
		comfortLayout.setOnClickListener(this);
		comfortText = comfortLayout.findViewById(R.id.tv_car);
		comfortText.setText("舒适型");
		comfortText.setCompoundDrawables(null, comfortUnselected, null, null);
		comfortCheck = comfortLayout.findViewById(R.id.cb_yes_no);
		businessLayout = findView(R.id.in_business);
		businessLayout.setOnClickListener(this);
		businessText = businessLayout.findViewById(R.id.tv_car);
		businessText.setText("商务型");
		businessText.setCompoundDrawables(null, businessUnselected, null, null);
		businessCheck = businessLayout
				.findViewById(R.id.cb_yes_no);
		luxuryLayout = findView(R.id.in_rach);
		luxuryLayout.setOnClickListener(this);
		luxuryText = luxuryLayout.findViewById(R.id.tv_car);
		luxuryText.setText("豪华型");
		luxuryText.setCompoundDrawables(null, luxuryUnselected, null, null);
		luxuryCheck = luxuryLayout.findViewById(R.id.cb_yes_no);
		suvLayout = findView(R.id.in_suv);
		suvLayout.setOnClickListener(this);
		suvText = suvLayout.findViewById(R.id.tv_car);
		suvText.setText("SUV");
		suvText.setCompoundDrawables(null, suvUnselected, null, null);
		suvCheck = suvLayout.findViewById(R.id.cb_yes_no);
		confirmButton = findView(R.id.button);
		confirmButton.setOnClickListener(this);
		autoCheck = findView(R.id.cb_auto);
		handCheck = findView(R.id.cb_hand);
		seekBar = findView(R.id.seek);
		// The bar shows priceOptions as its stop labels, and OnPriceChangeListener receives its
		// moves.
		seekBar.setMoney(priceOptions);
		seekBar.setOnSeekBarChangeListener(new OnPriceChangeListener(this));
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.in_economi:
			// Each case passes the state of all five types at once. Tapping a checked type clears
			// every type. Tapping an unchecked one checks it alone, with the primary colour and
			// its selected icon, so at most one type is ever checked.
			if (economyCheck.isChecked()) {
				updateSelection(false, false, false, false, false,
						R.color.unselected, R.color.unselected,
						R.color.unselected, R.color.unselected,
						R.color.unselected, economyUnselected, comfortUnselected,
						businessUnselected, luxuryUnselected, suvUnselected);
			} else {
				updateSelection(true, false, false, false, false,
						R.color.colorPrimary, R.color.unselected,
						R.color.unselected, R.color.unselected,
						R.color.unselected, economySelected, comfortUnselected,
						businessUnselected, luxuryUnselected, suvUnselected);
			}
			break;
		case R.id.in_comfort:
			if (comfortCheck.isChecked()) {
				updateSelection(false, false, false, false, false,
						R.color.unselected, R.color.unselected,
						R.color.unselected, R.color.unselected,
						R.color.unselected, economyUnselected, comfortUnselected,
						businessUnselected, luxuryUnselected, suvUnselected);
			} else {
				updateSelection(false, true, false, false, false,
						R.color.unselected, R.color.colorPrimary,
						R.color.unselected, R.color.unselected,
						R.color.unselected, economyUnselected, comfortSelected,
						businessUnselected, luxuryUnselected, suvUnselected);
			}
			break;
		case R.id.in_business:
			if (businessCheck.isChecked()) {
				updateSelection(false, false, false, false, false,
						R.color.unselected, R.color.unselected,
						R.color.unselected, R.color.unselected,
						R.color.unselected, economyUnselected, comfortUnselected,
						businessUnselected, luxuryUnselected, suvUnselected);
			} else {
				updateSelection(false, false, true, false, false,
						R.color.unselected, R.color.unselected,
						R.color.colorPrimary, R.color.unselected,
						R.color.unselected, economyUnselected, comfortUnselected,
						businessSelected, luxuryUnselected, suvUnselected);
			}
			break;
		case R.id.in_rach:
			if (luxuryCheck.isChecked()) {
				updateSelection(false, false, false, false, false,
						R.color.unselected, R.color.unselected,
						R.color.unselected, R.color.unselected,
						R.color.unselected, economyUnselected, comfortUnselected,
						businessUnselected, luxuryUnselected, suvUnselected);
			} else {
				updateSelection(false, false, false, true, false,
						R.color.unselected, R.color.unselected,
						R.color.unselected, R.color.colorPrimary,
						R.color.unselected, economyUnselected, comfortUnselected,
						businessUnselected, luxurySelected, suvUnselected);
			}
			break;
		case R.id.in_suv:
			if (suvCheck.isChecked()) {
				updateSelection(false, false, false, false, false,
						R.color.unselected, R.color.unselected,
						R.color.unselected, R.color.unselected,
						R.color.unselected, economyUnselected, comfortUnselected,
						businessUnselected, luxuryUnselected, suvUnselected);
			} else {
				updateSelection(false, false, false, false, true,
						R.color.unselected, R.color.unselected,
						R.color.unselected, R.color.unselected,
						R.color.colorPrimary, economyUnselected, comfortUnselected,
						businessUnselected, luxuryUnselected, suvSelected);
			}
			break;
		// Type codes are economy 1, business 2, comfort 3, luxury 4 and SUV 5. The if-chain takes
		// the first checked box; with none checked, carType keeps its previous value, which is
		// empty on first use.
		case R.id.button:
			if (economyCheck.isChecked()) {
				carType = "1";
			} else if (comfortCheck.isChecked()) {
				carType = "3";
			} else if (businessCheck.isChecked()) {
				carType = "2";
			} else if (luxuryCheck.isChecked()) {
				carType = "4";
			} else if (suvCheck.isChecked()) {
				carType = "5";
			}
			// Auto takes priority: if both gearbox boxes are checked the code is "1". With neither
			// checked, transmission keeps its previous value.
			if (autoCheck.isChecked()) {
				transmission = "1";
			} else if (handCheck.isChecked()) {
				transmission = "0";
			}
			// Index 0 means no lower bound and gives ""; otherwise the label loses its ￥ sign, so
			// index 2 gives "100".
			if (minPriceIndex != 0) {
				minPrice = priceOptions[minPriceIndex].replace("￥", "");
			}else{
				minPrice = "";
			}
			
			// For the upper bound, index 5 reads 不限 and becomes "", index 3 gives "200", and index
			// 0 also gives "".
			if (maxPriceIndex != 0) {
				if (priceOptions[maxPriceIndex].replace("￥", "").equals("不限")) {
					maxPrice = "" ;//最高价不限为""
				} else {
					maxPrice = priceOptions[maxPriceIndex]
							.replace("￥", "");
				}
			}else{
				maxPrice = "";
			}
            HashMap<String, String>eventMap=new HashMap<>();
            eventMap.put("手动/自动",transmission);
            // The range value joins the raw low index with the upper price string, so a low index
            // of 1 with a high index of 3 logs "1-200".
            eventMap.put("价格区间",minPriceIndex + "-" + maxPrice);
            MobclickAgent.onEvent(this,"selecter",eventMap);
			Intent intent = new Intent();
			intent.putExtra("carType", carType);
			intent.putExtra("transmission", transmission);
			intent.putExtra("mix_price", minPrice);
			intent.putExtra("max_price", maxPrice);
			// Result code 1 carries four string extras; mix_price is the key for the lower bound.
			setResult(1, intent);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Applies one full state to all five type rows: checked flag, text colour resource and top
	 * icon, in the order economy, comfort, business, luxury, SUV. Icons passed here must already
	 * have bounds, which initDrawables sets.
	 */
	private void updateSelection(Boolean economy, Boolean comfort,
			Boolean business, Boolean luxury, Boolean suv, int economy_color,
			int comfort_color, int business_color, int luxury_color,
			int suv_color, Drawable economy_drawable,
			Drawable comfort_drawable, Drawable business_drawable,
			Drawable luxury_drawable, Drawable suv_drawable) {
		economyCheck.setChecked(economy);
		comfortCheck.setChecked(comfort);
		businessCheck.setChecked(business);
		luxuryCheck.setChecked(luxury);
		suvCheck.setChecked(suv);
		economyText.setTextColor(getResources().getColor(economy_color));
		comfortText.setTextColor(getResources().getColor(comfort_color));
		businessText.setTextColor(getResources().getColor(business_color));
		luxuryText.setTextColor(getResources().getColor(luxury_color));
		suvText.setTextColor(getResources().getColor(suv_color));
		economyText.setCompoundDrawables(null, economy_drawable, null, null);
		comfortText.setCompoundDrawables(null, comfort_drawable, null, null);
		businessText.setCompoundDrawables(null, business_drawable, null, null);
		luxuryText.setCompoundDrawables(null, luxury_drawable, null, null);
		suvText.setCompoundDrawables(null, suv_drawable, null, null);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_divid_time_selected, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The settings item resets every filter to its default
		if (item.getItemId() == R.id.action_settings) {
			// Reset clears every type and both gearbox boxes, then moves the thumbs to stops 0 and
			// 5, the full range from ￥0 to 不限. invalidate redraws the bar at the new positions.
			updateSelection(false, false, false, false, false,
					R.color.unselected, R.color.unselected,
					R.color.unselected, R.color.unselected,
					R.color.unselected, economyUnselected, comfortUnselected,
					businessUnselected, luxuryUnselected, suvUnselected);
			autoCheck.setChecked(false);
			handCheck.setChecked(false);
			seekBar.setProgressLowInt(0);
			seekBar.setProgressHighInt(5);
			seekBar.invalidate();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a back press is handled. The four extras come from the fields,
		// which only the confirm branch fills, so before confirming they hold empty strings.
		// super.onKeyDown still runs after finish.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			Intent intent = new Intent();
			intent.putExtra("carType", carType);
			intent.putExtra("transmission", transmission);
			intent.putExtra("mix_price", minPrice);
			intent.putExtra("max_price", maxPrice);
			setResult(1, intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
