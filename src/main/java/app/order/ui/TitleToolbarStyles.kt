/*
 * Holds the toolbar content lambda, which draws a default IconButton.
 */
package app.order.ui

import androidx.compose.runtime.Composable
import app.banner2.IconButton
import y.i_2

internal object TitleToolbarStyles {
    val titleToolbarStyle: @Composable i_2.() -> Unit = { IconButton() }
}
