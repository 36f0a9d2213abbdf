package app.util;

/**
 * Kotlin's null and equality checks under one more name the code calls (see intrinsics.Preconditions).
 */
public final class Preconditions extends intrinsics.Preconditions {
}
