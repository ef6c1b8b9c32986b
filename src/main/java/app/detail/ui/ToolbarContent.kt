/*
 * Holds the toolbar's row content, which shows a single IconButton.
 */
package app.detail.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import app.banner2.IconButton

object ToolbarContent {

    /**
     * Created once with the object, so every caller reuses the same lambda.
     */
    val toolbarContent: @Composable RowScope.() -> Unit = {
        IconButton()
    }
}
