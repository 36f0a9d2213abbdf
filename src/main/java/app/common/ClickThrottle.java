package app.common;

/**
 * One global slot remembers only the last key, so alternating keys are never throttled.
 */
public class ClickThrottle {

    // 全局防抖：记录上次操作时间和操作类型
    public static long lastTime;
    public static int lastKey = -1; // -1: 未初始化


    /**
     * 判断是否需要限流（同一类型操作过于频繁则限流）
     *
     * @param opKey    操作类型（用于区分不同操作，如按钮ID、动作类型等）
     * @param minDelay 最小间隔（毫秒）
     * @return true=限流（过于频繁），false=允许执行
     */
    public static boolean shouldThrottle(int opKey, long minDelay) {
        long now = System.currentTimeMillis();

        // 如果是同一类型操作，且间隔小于minDelay，则限流
        if (lastKey == opKey && lastTime > 0 && (now - lastTime) < minDelay) {
            // A throttled call does not update lastTime, so the window counts from the last
            // allowed call. lastTime > 0 lets the very first call through.
            return true;
        }

        // 更新全局状态
        lastTime = now;
        lastKey = opKey;
        return false;
    }

}
