/*
 * Entry point that takes the start mark at call time, so the timeout counts from this call.
 */
@file:JvmName("PollingKt")

package polling

import app.common.LongValue

internal suspend fun <T> startPolling(
    pollFunc: suspend () -> T,
    nextStep: suspend (T) -> ShouldStopPolling,
    pollingOptions: PollingOptions,
): Result<T> =
    Polling(
        pollFunc,
        nextStep,
        pollingOptions,
        LongValue(System.currentTimeMillis()),
    ).poll()
