/*
 * Holds composable lambdas for the logo toolbar and a category row item, with the logo coloured
 * from the current custom theme palette.
 */
package products.ui

import B.w_2
import androidx.compose.runtime.Composable
import app.banner2.IconButton
import app.banner2.IconRow
import app.theme.LocalCustomColors
import app.toolbar.SlotToolbar as DiorLogoToolbar
import y.i_2

object NorneZaComposables {
    /**
     * Throws when no CustomTheme provides LocalCustomColors, so this must be composed inside one.
     */
    val dioLogoToolbar: @Composable i_2.() -> Unit = {
        val colors = LocalCustomColors.current
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        IconButton(color = colors.palette.logo)
    }

    val toolbarContent: @Composable () -> Unit = {
        DiorLogoToolbar(logoIcon = dioLogoToolbar)
    }

    val categoryItem: @Composable w_2.() -> Unit = {
        IconRow(null)
    }
}
