/*
 * Bridges composed modifiers for callers whose factories take the composer explicitly: a builds a
 * composed modifier, and c materializes one against a composer.
 */
package androidx.compose.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.InspectorInfo

/** ComposedModifierKt. */
object c_2 {
    /** Modifier.composed(inspectorInfo, factory) */
    @JvmStatic
    fun a(
        modifier: Modifier,
        inspectorInfo: (InspectorInfo) -> Unit,
        factory: (Modifier, Composer, Int) -> Modifier
    ): Modifier {
        // The cast is unchecked, so a factory of the wrong shape fails only when it is invoked,
        // not here.
        @Suppress("UNCHECKED_CAST")
        val composable = factory as @Composable Modifier.() -> Modifier
        // The inspector info is passed through unchanged.
        return modifier.composed(inspectorInfo, composable)
    }

    /** Composer.materialize(modifier) */
    @JvmStatic
    fun c(composer: Composer, modifier: Modifier): Modifier = composer.materialize(modifier)
}
