/*
 * Paging listener for the home feed's refresh layout. A pull to refresh resets the fragment's
 * pageNum to 1 and requests the list. Loading more advances pageNum and requests again, but only
 * for a user whose cached VIP info reports an active VIP. pageNum on the fragment is the page
 * cursor that both callbacks share.
 */
package app.home.listener;

import app.util.RefreshUtils;

import user.UserManager;

import com.soltevik.toolify.entity.response.VIPInfo;
import com.soltevik.toolify.ui.home.home.HomeFeedFragment;

import kotlin.jvm.internal.Intrinsics;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public final class FeedRefreshListener implements OnRefreshLoadMoreListener {
    public final HomeFeedFragment fragment;

    public FeedRefreshListener(HomeFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(RefreshLayout rl) {
        Intrinsics.checkNotNullParameter(rl, "rl");
        // The cached UserManager value decides paging; it is not fetched again here.
        VIPInfo vipInfo = UserManager.getInstance().getVipInfo();
        // Only active VIPs page further. For everyone else, RefreshUtils.finishRefresh is called with
        // the refresh layout and false, and pageNum is left unchanged.
        if (vipInfo != null && vipInfo.isViping()) {
            HomeFeedFragment fragment = this.fragment;
            // pageNum is raised before requestList is called, so the fragment already holds the
            // next number, e.g. 2 after a refresh, when the request starts.
            fragment.pageNum++;
            fragment.requestList(false, true);
            return;
        }
        RefreshUtils.finishRefresh(this.fragment.refreshLayout, false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
        HomeFeedFragment fragment = this.fragment;
        // Resetting to 1 means the next load-more asks with pageNum 2; this call differs from
        // onLoadMore's only in its first argument.
        fragment.pageNum = 1;
        fragment.requestList(true, true);
    }
}
