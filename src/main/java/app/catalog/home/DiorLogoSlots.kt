/*
 * Holds composable slot content: an icon button tinted with the theme's custom logo color, and a
 * preview that places that button in a toolbar's actions slot.
 */
package app.catalog.home

import androidx.compose.runtime.Composable
import app.banner2.IconButton
import androidx.compose.foundation.layout.BoxScope
import app.theme.LocalCustomColors
import app.toolbar.SlotToolbar as DiorLogoToolbar

internal object DiorLogoSlots {

    /**
     * Composing this outside a theme that provides LocalCustomColors throws, so the preview and
     * any real toolbar using it need that theme around them.
     */
    val diorLogoToolbar: @Composable BoxScope.() -> Unit = {
        val colors = LocalCustomColors.current
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        IconButton(
            tint = colors.common.logo
        )
    }

    val diorLogoPreview: @Composable () -> Unit = {
        DiorLogoToolbar(
            actions = diorLogoToolbar
        )
    }
}
