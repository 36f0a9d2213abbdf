package app.home.listener;

import com.youth.banner.adapter.BannerAdapter;

import java.lang.reflect.Method;

/**
 * Reaches the click handlers of banner's BannerAdapter that the merged listener kinds run, which the
 * library keeps private and no public member does the work of.
 */
final class BannerInternals {

    static void call(Object adapter, String name, Object... args) {
        try {
            for (Method method : BannerAdapter.class.getDeclaredMethods()) {
                if (method.getName().equals(name)) {
                    method.setAccessible(true);
                    method.invoke(adapter, args);
                    return;
                }
            }
            throw new NoSuchMethodException(name);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
