/*
 * A plain screen titled with the feedback string.
 */
package cn.zaldarix.app.activity.person;

import cn.zaldarix.app.manager.PlainActivity;
import cn.zaldarix.wanyunzuche.R;

/**
 * 意见反馈
 */
public class FeedbackActivity extends PlainActivity {

	public FeedbackActivity() {
		super(R.string.feedback);
	}
}
