package q

import bridge.runComposable
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.expandIn
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkOut
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier

/**
 * AnimatedVisibilityKt: AnimatedVisibility(visible, modifier, enter, exit, label, content) with an
 * explicit composer and defaults (bit 1: modifier, bit 2: enter, bit 3: exit, bit 4: label).
 * The content is lowered code taking (AnimatedVisibilityScope, Composer, Int).
 */
object x_2 {
    @JvmStatic
    fun c(
        visible: Boolean,
        modifier: Modifier?,
        enter: EnterTransition?,
        exit: ExitTransition?,
        label: String?,
        content: Any,
        composer: Composer,
        changed: Int,
        defaults: Int
    ) {
        @Suppress("UNCHECKED_CAST")
        // A composable lambda also has the two-argument form, which a plain function-type cast
        // finds first and then refuses, so it is called through its own invoke.
        val body: (AnimatedVisibilityScope, Composer, Int) -> Any? = if (content is ComposableLambda) {
            { scope, lambdaComposer, lambdaChanged -> content.invoke(scope, lambdaComposer, lambdaChanged) }
        } else {
            content as (AnimatedVisibilityScope, Composer, Int) -> Unit
        }
        val call: @Composable () -> Unit = {
            AnimatedVisibility(
                visible = visible,
                modifier = if (defaults and 2 == 0 && modifier != null) modifier else Modifier,
                enter = if (defaults and 4 == 0 && enter != null) enter else fadeIn() + expandIn(),
                exit = if (defaults and 8 == 0 && exit != null) exit else shrinkOut() + fadeOut(),
                label = if (defaults and 16 == 0 && label != null) label else "AnimatedVisibility"
            ) { body(this, currentComposer, 0) }
        }
        composer.runComposable(call)
    }

    @JvmStatic
    fun d(
        visible: Boolean,
        modifier: Modifier?,
        enter: EnterTransition?,
        exit: ExitTransition?,
        label: String?,
        content: Any,
        composer: Composer,
        changed: Int,
        defaults: Int
    ) = c(visible, modifier, enter, exit, label, content, composer, changed, defaults)
}
