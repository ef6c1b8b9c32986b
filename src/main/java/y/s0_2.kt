/*
 * Emits a Spacer with the given modifier through a composer passed in explicitly, so callers
 * without a composable context can add one.
 */
package y

import bridge.runComposable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/** SpacerKt. */
object s0_2 {
    /** Spacer(modifier) with an explicit composer. */
    @JvmStatic
    fun a(composer: Composer, modifier: Modifier) {
        val content: @Composable () -> Unit = { Spacer(modifier) }
        composer.runComposable(content)
    }
}
