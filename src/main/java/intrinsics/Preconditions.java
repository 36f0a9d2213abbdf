package intrinsics;

import kotlin.jvm.internal.Intrinsics;

/**
 * The name R8 gave Kotlin's null and equality checks in this app's code: each hands on to
 * kotlin.jvm.internal.Intrinsics. check.Preconditions, checks.Preconditions and
 * app.util.Preconditions are the same class under the other names R8 used.
 */
public class Preconditions {
    protected Preconditions() {
    }

    public static void checkNotNullParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
