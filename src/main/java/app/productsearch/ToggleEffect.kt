package app.productsearch

import kotlin.Unit

/** Coroutine body that passes the negation of [enabled] to [callback]. */
class ToggleEffect(
    val callback: (Boolean) -> Unit,
    val enabled: Boolean
) : suspend (ii.H_2) -> Unit {
    override suspend operator fun invoke(scope: ii.H_2) {
        // The callback receives the opposite value: enabled true sends false.
        callback(!enabled)
    }
}
