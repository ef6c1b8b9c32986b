package q

import bridge.runComposable
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier

/** SharedTransitionScopeKt. */
object J0_2 {
    /** SharedTransitionLayout(modifier, content) with an explicit composer; content is lowered code. */
    @JvmStatic
    fun a(modifier: Modifier?, content: Any, composer: Composer, changed: Int) {
        @Suppress("UNCHECKED_CAST")
        // A composable lambda also has the two-argument form, which a plain function-type cast
        // finds first and then refuses, so it is called through its own invoke.
        val body: (SharedTransitionScope, Composer, Int) -> Any? = if (content is ComposableLambda) {
            { scope, lambdaComposer, lambdaChanged -> content.invoke(scope, lambdaComposer, lambdaChanged) }
        } else {
            content as (SharedTransitionScope, Composer, Int) -> Unit
        }
        val call: @Composable () -> Unit = {
            SharedTransitionLayout(modifier ?: Modifier) { body(this, currentComposer, 0) }
        }
        composer.runComposable(call)
    }
}
