/*
 * Loads the next page of trade details.
 */
package cn.zaldarix.app.activity.person;

/**
 * 加载下一页
 */
final class LoadMoreTask implements Runnable {

    private final TradeDetailActivity activity;

    LoadMoreTask(TradeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The page number goes up before the request, so loadTradeDetails fetches the next page.
        activity.pageNum++;
        activity.loadTradeDetails();
    }
}
