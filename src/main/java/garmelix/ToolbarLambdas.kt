/*
 * Holds two shared composable lambdas for toolbar slots, created once when the object is first
 * loaded. logoToolbar draws a LogoButton, and emptyToolbar draws nothing. renderSection uses
 * emptyToolbar for the action slot when a section has no selection, so every such toolbar reuses
 * one instance.
 */
package garmelix

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import app.banner2.IconButton as LogoButton

internal object ToolbarLambdas {
    val logoToolbar: ComposableLambda =
        composableLambdaInstance(-1163707396, false, LogoToolbarLambda)
    val emptyToolbar: ComposableLambda =
        composableLambdaInstance(-481149350, false, NoOpToolbarLambda)

    object LogoToolbarLambda : Function3<RowScope, Composer, Int, Unit> {
        override operator fun invoke(
            it: RowScope,
            p1: Composer,
            p2: Int,
        ) {
            if ((p2 and 0x51) == 16 && p1.skipping) {
                p1.skipToGroupEnd()
            } else {
                // None of the button's values are set here; every positional argument is null or
                // zero.
                LogoButton(
                    null,
                    0,
                    0L,
                    null,
                    null,
                    composer = p1,
                    changed = 0,
                    defaults = 0x1f,
                )
            }
        }
    }

    object NoOpToolbarLambda : Function3<RowScope, Composer, Int, Unit> {
        override operator fun invoke(
            it: RowScope,
            p1: Composer,
            p2: Int,
        ) {
            // Even when it is not skipping, this lambda emits no content, so the slot stays empty.
            if ((p2 and 0x51) == 16 && p1.skipping) {
                p1.skipToGroupEnd()
            }
        }
    }
}
