/*
 * Holds composable slots for a toolbar: scaffold passes logoToolbar as the leading slot, which
 * calls IconButton with the theme's primary icon color, and item passes null to PlaceholderIcon.
 */
package app.refresh

import B.w_2
import androidx.compose.runtime.Composable
import app.banner2.IconButton
import app.banner2.PlaceholderIcon
import app.theme.LocalCustomColors
import app.toolbar.SlotToolbar as DiorLogoToolbar
import y.i_2

object DiorComposables {

  val scaffold: @Composable () -> Unit = {
    DiorLogoToolbar(leading = logoToolbar)
  }

  val logoToolbar: @Composable i_2.() -> Unit = {
    val customColors = LocalCustomColors.current
      ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
    IconButton(color = customColors.icon.primary)
  }


  val item: @Composable w_2.() -> Unit = { PlaceholderIcon(null) }
}
