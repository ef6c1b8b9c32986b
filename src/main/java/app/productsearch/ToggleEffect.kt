package app.productsearch

import kotlin.Unit
import kotlinx.coroutines.CoroutineScope

/** Coroutine body that passes the negation of [enabled] to [callback]. */
class ToggleEffect(
    val callback: (Boolean) -> Unit,
    val enabled: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // The callback receives the opposite value: enabled true sends false.
        callback(!enabled)
    }
}
