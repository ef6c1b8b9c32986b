/*
 * Holds one prebuilt composable lambda, so the toolbar content is created once and shared instead
 * of being rebuilt on each use.
 */
package app.profile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import app.toolbar.TitledToolbar
import app.toolbar.ToolbarStyle

@Suppress("ktlint:standard:property-naming")
object ComposableSingletons {
    /**
     * Transparent toolbar with a title.
     */
    val contentLambda: ComposableLambda =
        composableLambdaInstance(
            key = -2113445530,
            tracked = false,
        ) @Composable {
            // The title is read from a string resource during composition, so it follows the
            // current configuration's locale.
            TitledToolbar(
                title = stringResource(2131952637),
                mode = ToolbarStyle.Transparent,
            )
        }
}
