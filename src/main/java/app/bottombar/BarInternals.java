package app.bottombar;

import com.google.android.material.bottomappbar.BottomAppBar;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reaches the BottomAppBar members these listeners drive (and banner's BannerAdapter click handlers),
 * which the libraries keep private or protected and no public member does the work of.
 */
public final class BarInternals {

    static Object call(BottomAppBar bar, String name, Object... args) {
        return invoke(BottomAppBar.class, bar, name, args);
    }

    /** Calls type's method of that name that takes args.length arguments, on target. */
    public static Object invoke(Class<?> type, Object target, String name, Object... args) {
        try {
            for (Method method : type.getDeclaredMethods()) {
                if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                    return open(method).invoke(target, args);
                }
            }
            throw new NoSuchMethodException(name);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static Object get(BottomAppBar bar, String name) {
        try {
            return open(BottomAppBar.class.getDeclaredField(name)).get(bar);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(BottomAppBar bar, String name, Object value) {
        try {
            open(BottomAppBar.class.getDeclaredField(name)).set(bar, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T extends AccessibleObject> T open(T member) {
        member.setAccessible(true);
        return member;
    }
}
