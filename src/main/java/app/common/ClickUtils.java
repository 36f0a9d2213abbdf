/*
 * Wraps the action in a DebouncedClickListener and sets it on the view, so repeat taps within one
 * second are dropped.
 */
package app.common;

import android.view.View;

/**
 * @Desc: 点击事件工具
 */
public final class ClickUtils {

    /**
     * 为View设置防抖点击监听（Java兼容Lambda）
     */
    public static final void setDebouncedClickListener(View view, kotlin.jvm.functions.Function1<? super View, kotlin.Unit> action) {
        view.setOnClickListener(new DebouncedClickListener(action));
    }
}
