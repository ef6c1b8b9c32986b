/*
 * Runs CompositionLocalProvider with one provided value for callers that hold an explicit
 * composer.
 */
package androidx.compose.runtime

import bridge.runComposable

/** CompositionLocalKt. */
object v_2 {
    /** CompositionLocalProvider(value, content) with an explicit composer. */
    @JvmStatic
    fun a(value: ProvidedValue<*>, content: (Composer, Int) -> Unit, composer: Composer, changed: Int) {
        // The cast is unchecked, and the changed flags are never read.
        @Suppress("UNCHECKED_CAST")
        val body = content as @Composable () -> Unit
        val provider: @Composable () -> Unit = { CompositionLocalProvider(value, body) }
        composer.runComposable(provider)
    }
}
