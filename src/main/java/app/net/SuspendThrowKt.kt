package app.net

import fa.m0_2
import g6.a3_2
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException

// Suspends first and rethrows the exception once the dispatched task resumes the continuation.
suspend fun suspendAndThrow(exception: Exception) = suspendCoroutineUninterceptedOrReturn<Unit> { c ->
    m0_2.a.c(c.context, Runnable {
        // Resumed from inside the posted Runnable, so the exception reaches the caller only after
        // it has suspended.
        a3_2.m(c).resumeWithException(exception)
    })
    // This marker tells the caller that no result is ready yet.
    COROUTINE_SUSPENDED
}
