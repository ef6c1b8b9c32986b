/*
 * Forwards lowered AnimatedContent calls to the library composable. a fills each absent argument
 * with a fixed default, adapts the lowered content lambda to the content slot, and runs the call
 * on the given composer. changed and defaults are never read.
 */
package androidx.compose.animation

import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import bridge.runComposable

/** AnimatedContentKt. */
object b_2 {
    /**
     * AnimatedContent(targetState, modifier, transitionSpec, contentAlignment, label, contentKey,
     * content) with an explicit composer; content is lowered code, nulls take the library defaults.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun a(
        targetState: Any?,
        modifier: Modifier?,
        transitionSpec: Any?,
        contentAlignment: Alignment?,
        label: String?,
        contentKey: Any?,
        content: Any,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) {
        // A null spec fades in over 220 ms after a 90 ms delay while scaling up from 92%, together
        // with a 90 ms fade-out.
        val spec = transitionSpec as (AnimatedContentTransitionScope<Any?>.() -> ContentTransform)?
            ?: {
                (fadeIn(tween(220, delayMillis = 90)) + scaleIn(tween(220, delayMillis = 90), initialScale = 0.92f))
                    .togetherWith(fadeOut(tween(90)))
            }
        // A null key means identity, so each distinct targetState counts as new content.
        val key = contentKey as ((Any?) -> Any?)? ?: { it }
        // Not an explicit function-type cast: that would take a ComposableLambda for a
        // two-argument function and throw.
        val body: (AnimatedContentScope, Any?, Composer, Int) -> Any? = uncheckedCast(content)
        // The content gets this AnimatedContentScope, the target state, the current composer and
        // changed bits of 0.
        val call: @Composable () -> Unit = {
            AnimatedContent(
                targetState = targetState,
                modifier = modifier ?: Modifier,
                transitionSpec = spec,
                contentAlignment = contentAlignment ?: Alignment.TopStart,
                label = label ?: "AnimatedContent",
                contentKey = key,
            ) { state -> body(this, state, currentComposer, 0) }
        }
        composer.runComposable(call)
    }
}

/**
 * Being generic, this cast runs no function-type arity test, which is what the comment at body
 * relies on.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> uncheckedCast(value: Any): T = value as T
