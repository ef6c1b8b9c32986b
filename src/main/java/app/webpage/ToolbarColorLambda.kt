/*
 * Draws a toolbar icon button in a row, tinted from the custom theme colors: the inverted common
 * color in dark theme and the primary one otherwise.
 */
package app.webpage

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import app.functions.Function3
import app.theme.LocalCustomColors
import app.banner2.IconButton
import androidx.compose.foundation.layout.RowScope

internal class ToolbarColorLambda(private val darkTheme: Boolean) :
  Function3<RowScope, Composer, Int, Unit> {
  override fun invoke3(p1: RowScope, p2: Composer, p3: Int) {
    if (p3 and 0x51 != 0x10 || !p2.skipping) {
      val color: Color
      if (darkTheme) {
        // Reading the colors requires a custom theme higher in the tree; without one, both
        // branches throw with a message that says so.
        with(
          p2.consume(LocalCustomColors)
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        ) { color = common.invert }
      } else {
        with(
          p2.consume(LocalCustomColors)
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        ) { color = common.primary }
      }
      // Passes the chosen color's raw value as a long.
      IconButton(
        modifier = null,
        iconResId = 0,
        color = color.value.toLong(),
        padding = null,
        shape = null,
        composer = p2,
        changed = 0,
        defaults = 0x1B
      )
    } else {
      p2.skipToGroupEnd()
    }
  }
}
