/*
 * Draws an IconButton tinted with the theme's default stroke color. It throws when
 * LocalCustomColors is missing, so it must be composed under the custom theme.
 */
package app.norneza.category

import androidx.compose.runtime.Composable
import app.banner2.IconButton
import app.theme.LocalCustomColors

object ToolbarLambda {

    @Composable
    operator fun invoke(scope: y.i_2) {
        val customColors = LocalCustomColors.current
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        IconButton(
            color = customColors.stroke.defaultStroke
        )
    }
}
