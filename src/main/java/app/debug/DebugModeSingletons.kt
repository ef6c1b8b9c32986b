/*
 * Holds the composable lambdas for the debug-mode toolbar. They are built once as object
 * properties, so each composition reuses the same instances.
 */
package app.debug

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.banner2.IconButton
import app.toolbar.TitledToolbar as TitleToolbar
import y.i_2

internal object DebugModeSingletons {
    val titleToolbarContent: @Composable i_2.() -> Unit = @Composable {
        IconButton()
    }

    val debugModeContent: @Composable () -> Unit = @Composable {
        val title = stringResource(R.string.debug_mode_title)
        TitleToolbar(title = title, content = titleToolbarContent)
    }
}
