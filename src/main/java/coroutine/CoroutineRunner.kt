package coroutine

import dispatch.Coroutine
import job.COMPLETING_WAITING_CHILDREN
import job.HomeViewModel
import job.unwrap
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

internal object CoroutineRunner {
    /**
     * Runs [block] with [receiver] directly and completes this coroutine with its result.
     * Returns [COROUTINE_SUSPENDED] when the block suspends or the coroutine still waits
     * for its children, throws the failure if it completed exceptionally, and otherwise
     * returns the unwrapped result.
     */
    @JvmStatic
    fun <T> Coroutine<T>.invokeAndResume(receiver: Coroutine<T>, block: suspend Coroutine<T>.() -> T): Any? {
        val result: Any? = try {
            // Runs the block in the current frame without dispatching; a synchronous throw becomes
            // a failed result and takes the same completion path.
            block.startCoroutineUninterceptedOrReturn(receiver, this)
        } catch (x: Throwable) {
            HomeViewModel<T>(x, isSuccess = false)
        }

        if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        @Suppress("UNCHECKED_CAST")
        val exceptionOrReturnValue = handleResult(result as T)
        // The block returned, but children are still running, so the caller must treat this as
        // suspended.
        if (exceptionOrReturnValue === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
        return when {
            // Exceptional completion is thrown to the caller rather than returned as a value.
            exceptionOrReturnValue is HomeViewModel<*> -> throw exceptionOrReturnValue.exception
            else -> exceptionOrReturnValue.unwrap()
        }
    }
}
