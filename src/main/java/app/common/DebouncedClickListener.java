/*
 * Click listener that runs the wrapped action at most once per second for each view. Last click
 * times are kept in a map keyed by the clicked view, and each listener instance owns its own map.
 */
package app.common;

import android.os.SystemClock;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * @Desc: 防抖点击监听器（支持Kotlin Lambda）
 */
public final class DebouncedClickListener implements View.OnClickListener {

    public final kotlin.jvm.functions.Function1<View, kotlin.Unit> action;

    // 记录View的上一次点击时间
    public Map<View, Long> lastClickTimes;

    /**
     * The cast lets a Kotlin lambda that accepts a supertype of View be stored as the View-typed
     * action.
     */
    public DebouncedClickListener(kotlin.jvm.functions.Function1<? super View, kotlin.Unit> action) {
        this.action = (kotlin.jvm.functions.Function1<View, kotlin.Unit>) action;
        this.lastClickTimes = new LinkedHashMap<>();
    }

    @Override public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // 获取当前时间（使用SystemClock更可靠）
        long currentTime = SystemClock.uptimeMillis();

        // 取出上一次点击时间
        Long lastTime = lastClickTimes.get(v);

        // 防抖判断：如果是首次点击或间隔超过阈值，才执行点击
        if (lastTime == null || currentTime - lastTime >= 1000L) {
            // Clicks at 0 ms, 600 ms and 1100 ms of uptime run the action at 0 and 1100 only,
            // because 600 falls within 1000 ms of the last accepted click.
            lastClickTimes.put(v, SystemClock.uptimeMillis());// 更新点击时间
            action.invoke(v);// 执行用户定义的Lambda逻辑
        }
        // 否则忽略本次点击
    }
}
