/*
 * Supplies a new ClassicsHeader to each SmartRefreshLayout that asks its default header creator.
 * The one shared INSTANCE holds no state, so it can serve every layout.
 */
package handlers;

import android.content.Context;

import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;

/**
 * The refresh header every SmartRefreshLayout of the app gets.
 */
public final class RefreshHeaderFactory implements DefaultRefreshHeaderCreator {
    public static final RefreshHeaderFactory INSTANCE = new RefreshHeaderFactory();

    @Override
    public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
        // Returns a fresh header on every call, because a view can have only one parent. The
        // layout argument is not used.
        return new ClassicsHeader(context);
    }
}
