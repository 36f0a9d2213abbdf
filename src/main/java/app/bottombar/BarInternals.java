package app.bottombar;

import com.google.android.material.bottomappbar.BottomAppBar;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reaches the BottomAppBar members these listeners drive, which material keeps private or protected
 * and no public member does the work of.
 */
final class BarInternals {

    /** Calls the bar's method of that name that takes args.length arguments. */
    static Object call(BottomAppBar bar, String name, Object... args) {
        try {
            for (Method method : BottomAppBar.class.getDeclaredMethods()) {
                if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                    return open(method).invoke(bar, args);
                }
            }
            throw new NoSuchMethodException(name);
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
