/*
 * A main-thread handler; it overrides nothing, so it only runs posted Runnables.
 */
package cn.zaldarix.app.activity.person;

import android.os.Handler;
import android.os.Looper;

/**
 * 交易明细界面的主线程Handler, 用于投递刷新和加载更多
 */
final class TradeDetailHandler extends Handler {

    TradeDetailHandler(TradeDetailActivity activity) {
        super(Looper.getMainLooper());
    }
}
