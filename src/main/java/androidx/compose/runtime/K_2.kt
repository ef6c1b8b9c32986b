/*
 * Runs DisposableEffect and LaunchedEffect for callers that hold an explicit Composer: each effect
 * is wrapped in a composable lambda, and runComposable runs that lambda on the given composer.
 */
package androidx.compose.runtime

import bridge.runComposable
import kotlinx.coroutines.CoroutineScope

/** EffectsKt: DisposableEffect and LaunchedEffect called with an explicit composer. */
object K_2 {
    /** DisposableEffect(key, effect) */
    @JvmStatic
    fun b(key: Any?, effect: DisposableEffectScope.() -> DisposableEffectResult, composer: Composer) {
        // The effect is keyed on key alone, so a changed effect lambda with the same key keeps the
        // earlier registration.
        val content: @Composable () -> Unit = { DisposableEffect(key, effect) }
        composer.runComposable(content)
    }

    /** LaunchedEffect(key, block) */
    @JvmStatic
    fun d(composer: Composer, key: Any?, block: suspend CoroutineScope.() -> Unit) {
        // The block is relaunched only when key changes.
        val content: @Composable () -> Unit = { LaunchedEffect(key, block) }
        composer.runComposable(content)
    }
}
