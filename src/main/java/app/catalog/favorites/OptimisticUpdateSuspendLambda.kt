/*
 * Inline suspending helper on CoroutineScope that passes the given optimistic update straight to
 * step's l call.
 */
package app.catalog.favorites

import kotlinx.coroutines.CoroutineScope
import me.brabebex.replica.common.OptimisticUpdate

suspend inline fun <T> CoroutineScope.optimisticUpdate(
    step: Xi.h_2<T>,
    updater: OptimisticUpdate<T>
) {
    step.l(updater)
}
