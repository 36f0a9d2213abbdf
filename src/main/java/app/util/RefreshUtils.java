package app.util;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Ends a pull-to-refresh and a load-more of a SmartRefreshLayout, telling the footer whether more
 * data can follow.
 */
public final class RefreshUtils {

    public static void finishRefresh(SmartRefreshLayout layout, boolean noMoreData) {
        if (layout == null) {
            return;
        }
        if (noMoreData) {
            layout.finishRefreshWithNoMoreData();
            layout.finishLoadMoreWithNoMoreData();
        } else {
            layout.finishRefresh();
            layout.finishLoadMore();
        }
    }
}
