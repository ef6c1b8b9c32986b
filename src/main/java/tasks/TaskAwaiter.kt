/*
 * Suspends a coroutine until a Play services Task finishes, then returns its result or throws its
 * failure.
 */
package tasks

import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.CancellationException

/**
 * A task that is already complete is read straight away, without suspending or adding a listener.
 */
internal suspend fun <T> awaitTask(
    task: Task<T>,
    onCancel: ((cause: Throwable?) -> Unit)?
): T {
    /* Check already complete */
    if (task.isComplete) {
        // The exception is checked before isCanceled, so a failed task throws its own exception
        // rather than a cancellation.
        val exception = task.exception
        return if (exception != null) {
            throw exception
        } else if (task.isCanceled) {
            throw CancellationException("Task $task was cancelled normally.")
        } else {
            task.result
        }
    }

    /* Await exactly once */
    return suspendCancellableCoroutine { cont: CancellableContinuation<T> ->
        task.addOnCompleteListener(DirectExecutor, TaskCompletionListener(cont))
        // The listener runs on DirectExecutor, on whatever thread completes the task; onCancel
        // fires only when the awaiting coroutine is cancelled.
        if (onCancel != null) cont.invokeOnCancellation(onCancel)
    }
}
