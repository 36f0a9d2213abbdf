/*
 * Supplies a new ClassicsFooter to each SmartRefreshLayout that asks its default footer creator.
 * The one shared INSTANCE holds no state, so it can serve every layout.
 */
package handlers;

import android.content.Context;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;

/**
 * The load-more footer every SmartRefreshLayout of the app gets.
 */
public final class RefreshFooterFactory implements DefaultRefreshFooterCreator {
    public static final RefreshFooterFactory INSTANCE = new RefreshFooterFactory();

    @Override
    public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
        // Returns a fresh footer on every call, because a view can have only one parent. The
        // layout argument is not used.
        return new ClassicsFooter(context);
    }
}
