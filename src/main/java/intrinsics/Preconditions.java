package intrinsics;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin's null and equality checks as this app's code calls them: each hands on to
 * kotlin.jvm.internal.Intrinsics. check.Preconditions, checks.Preconditions and
 * app.util.Preconditions are the same checks under the other names the code calls.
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
