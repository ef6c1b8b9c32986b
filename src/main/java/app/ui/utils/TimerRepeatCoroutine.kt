/*
 * Calls the holder's block with 0 up to times, pausing one second after each call before the last.
 * For times 3 the calls are 0, 1, 2, 3 over three seconds. For zero or less it makes one immediate
 * call with times.
 */
package app.ui.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class TimerRepeatCoroutine(
    private val times: Int,
    private val holder: BlockHolder
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        for (i in 0 until times) {
            holder.block.invoke(i)
            delay(1000L)
        }
        holder.block.invoke(times)
    }

    
}
