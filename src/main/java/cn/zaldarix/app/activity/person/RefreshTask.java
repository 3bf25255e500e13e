/*
 * Pull-to-refresh: clears the list and reloads from page 0.
 */
package cn.zaldarix.app.activity.person;

/**
 * 下拉刷新: 清空列表, 重新加载第一页
 */
final class RefreshTask implements Runnable {

    private final TradeDetailActivity activity;

    RefreshTask(TradeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pageNum = 0;
        activity.tradeDetails.clear();
        // Notifies the adapter straight after clearing, so the list empties at once instead of
        // waiting for the reply.
        activity.adapter.notifyDataSetChanged();
        activity.loadTradeDetails();
    }
}
