package q

import bridge.runComposable
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier

/** SharedTransitionScopeKt. */
object J0_2 {
    /** SharedTransitionLayout(modifier, content) with an explicit composer; content is lowered code. */
    @JvmStatic
    fun a(modifier: Modifier?, content: Any, composer: Composer, changed: Int) {
        @Suppress("UNCHECKED_CAST")
        val body = content as (SharedTransitionScope, Composer, Int) -> Unit
        val call: @Composable () -> Unit = {
            SharedTransitionLayout(modifier ?: Modifier) { body(this, currentComposer, 0) }
        }
        composer.runComposable(call)
    }
}
