/*
 * Gives composer-passing callers rememberScrollState and verticalScroll.
 */
package s

import bridge.runComposable
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/** ScrollKt. */
object s0_2 {
    /** rememberScrollState() with an explicit composer */
    @JvmStatic
    fun a(composer: Composer): ScrollState {
        var state: ScrollState? = null
        val content: @Composable () -> Unit = { state = rememberScrollState() }
        composer.runComposable(content)
        // state is read only after runComposable returns, so the non-null assertion holds only if
        // runComposable runs the content before returning.
        return state!!
    }

    /** Modifier.verticalScroll(state, enabled) */
    @JvmStatic
    fun b(modifier: Modifier, state: ScrollState, enabled: Boolean): Modifier = modifier.verticalScroll(state, enabled)
}
