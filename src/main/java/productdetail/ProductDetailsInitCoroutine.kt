/*
 * Waits five seconds, then emits a single signal to the collector.
 */
package productdetail

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun productDetailsInitCoroutine(flow: FlowCollector<Unit>) {
    delay(5000)
    flow.emit(Unit)
}
