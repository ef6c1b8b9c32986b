package coroutine

import dispatch.resumeCancellableWith
import job.BaseCoroutine
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

internal object CoroutineStarter {

    /**
     * Creates a coroutine for the given [function] with [receiver] and [completion],
     * and resumes it in a cancellable way. A failure while starting is passed to
     * [completion] and rethrown.
     */
    @JvmStatic
    fun runCoroutine(
        function: suspend BaseCoroutine<Any?>.() -> Any?,
        receiver: BaseCoroutine<Any?>,
        completion: BaseCoroutine<Any?>,
    ) {
        try {
            val coroutine =
                function.createCoroutineUnintercepted(receiver, completion).intercepted()
            coroutine.resumeCancellableWith(Result.success(Unit))
        } catch (throwable: Throwable) {
            // Completion learns of the failure before it is rethrown, so anything awaiting it is
            // not left hanging.
            completion.resumeWith(Result.failure(throwable))
            throw throwable
        }
    }
}
