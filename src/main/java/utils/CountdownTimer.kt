package utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Counts whole seconds down to zero in the given scope, reporting each value to [onTick]; a new
 * start cancels the count that is running.
 */
class CountdownTimer(private val onTick: (secondsLeft: Int) -> Unit) {
    private var job: Job? = null

    fun start(scope: CoroutineScope, seconds: Int) {
        job?.cancel()
        job = scope.launch {
            for (secondsLeft in seconds downTo 0) {
                onTick(secondsLeft)
                if (secondsLeft > 0) delay(1_000)
            }
        }
    }
}
