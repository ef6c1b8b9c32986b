/*
 * Calls a suspend producer repeatedly until the decision function returns Yes. Between attempts it
 * waits the fixed interval, and it fails once the time since the start mark exceeds the timeout.
 * poll(attempt) and retry call each other, and poll() wraps that chain in a Result.
 */
package polling

import app.common.LongValue
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

internal class Polling<T>(
    private val pollFunc: suspend () -> T,
    private val nextStep: suspend (T) -> ShouldStopPolling,
    private val pollingOptions: PollingOptions,
    private val startTimeMark: LongValue,
) {
    /**
     * Exceptions from pollFunc, nextStep or the timeout check come back as a failed Result;
     * cancellation is rethrown.
     */
    suspend fun poll(): Result<T> =
        runCatching {
            poll(0)
        }.onFailure { if (it is CancellationException) throw it }

    suspend fun poll(attempt: Int): T {
        val nextValue = pollFunc()

        return when (nextStep(nextValue)) {
            ShouldStopPolling.No -> retry(attempt + 1)
            ShouldStopPolling.Yes -> nextValue
        }
    }

    suspend fun retry(attempt: Int): T {
        val passed = (System.currentTimeMillis() - startTimeMark.value).milliseconds
        // The check runs only before a retry, so pollFunc is always called at least once. After a
        // passing check, a full delay and one more poll can still run past the timeout.
        if (passed > pollingOptions.timeout) {
            throw PollingTimeoutException("Timeout reached")
        }
        delay(pollingOptions.nextInterval)
        return poll(attempt)
    }
}
