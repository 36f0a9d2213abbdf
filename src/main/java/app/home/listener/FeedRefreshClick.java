/*
 * Click handler for the two sort controls of a HomeFeedFragment. Each branch writes the fragment's
 * orderKey, toggles the matching sort view and asks the fragment's SmartRefreshLayout to
 * auto-refresh. The constructor's kind decides which sort a click applies.
 */
package app.home.listener;

import android.view.View;

import com.soltevik.toolify.ui.home.home.HomeFeedFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import kotlin.jvm.internal.Intrinsics;

public final class FeedRefreshClick implements View.OnClickListener {
    /**
     * 0 applies the fixed "monthVisited" key; any other value applies the traffic order key.
     */
    public final int kind;
    public final HomeFeedFragment fragment;

    public FeedRefreshClick(HomeFeedFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                HomeFeedFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The result of getMonthOrderKey is not kept; orderKey comes from the literal on
                // the next line.
                fragment.getMonthOrderKey();
                fragment.orderKey = "monthVisited";
                fragment.toggleSortOne();
                SmartRefreshLayout refreshLayout = fragment.refreshLayout;
                // With a null refreshLayout, only the key and the sort view change and no refresh
                // is asked for.
                if (refreshLayout != null) {
                    refreshLayout.autoRefresh();
                }
                return;
            default:
                HomeFeedFragment feedFragment = this.fragment;
                Intrinsics.checkNotNullParameter(feedFragment, "this$0");
                // Unlike kind 0, this branch takes the key from the fragment's getter.
                feedFragment.orderKey = feedFragment.getTrafficOrderKey();
                feedFragment.toggleSortTwo();
                SmartRefreshLayout feedRefreshLayout = feedFragment.refreshLayout;
                if (feedRefreshLayout != null) {
                    feedRefreshLayout.autoRefresh();
                }
                return;
        }
    }
}
