package app.catalog.favorites

import kotlinx.coroutines.CoroutineScope

/**
 * Applies updater through step; T ties both to the same result type.
 */
suspend inline fun <T> CoroutineScope.optimisticUpdate(
    step: Xi.h_2<T>,
    updater: Ji.h_2<T>
) {
    step.l(updater)
}
