package app.util;

/**
 * Kotlin's null and equality checks under one more name R8 used (see intrinsics.Preconditions).
 */
public final class Preconditions extends intrinsics.Preconditions {
}
