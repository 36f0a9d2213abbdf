/*
 * The app's own refresh helper, under the name R8 left it: ends a pull-to-refresh and a load-more of
 * a SmartRefreshLayout, telling the footer whether more data can follow.
 */
package androidx.appcompat.widget;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class e_2 {

    public static void e(SmartRefreshLayout layout, boolean noMoreData) {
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
