/*
 * Shared-layout screen whose subclasses pass a title resource to the constructor. initView shows
 * that title on the toolbar, and the toolbar's back arrow finishes the screen.
 */
package cn.zaldarix.app.manager;

import android.view.View;

import cn.zaldarix.app.tools.ToolbarHelper;
import cn.zaldarix.wanyunzuche.R;

/**
 * 只有标题栏和一个列表的简单界面
 */
public abstract class PlainActivity extends BaseActivity {

	private final int titleRes;

	protected PlainActivity(int titleRes) {
		this.titleRes = titleRes;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_plain;
	}

	@Override
	public void initView() {
		ToolbarHelper.setupToolbar(this, findView(R.id.toolbar), titleRes);
	}

	@Override
	public void widgetClick(View v) {
	}
}
