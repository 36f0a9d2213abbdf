package app.net

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException

// Suspends first and rethrows the exception once the dispatched task resumes the continuation.
suspend fun suspendAndThrow(exception: Exception) = suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
    Dispatchers.Default.dispatch(continuation.context, Runnable {
        // Resumed from inside the posted Runnable, so the exception reaches the caller only after
        // it has suspended.
        continuation.intercepted().resumeWithException(exception)
    })
    // This marker tells the caller that no result is ready yet.
    COROUTINE_SUSPENDED
}
