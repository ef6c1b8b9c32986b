/*
 * Shows a toolbar icon button whose tint is chosen by the darkTheme flag given at construction.
 */
package app.productlist

import androidx.compose.runtime.Composable
import icons.AppIconButton
import app.theme.LocalCustomColors

internal class ToolbarTintContent(
    private val darkTheme: Boolean
) {
    @Composable
    operator fun invoke() {
        AppIconButton(
            tint = when  {
                // Dark theme takes the inverted common colour and light theme takes the primary
                // one; both branches throw when no CustomColors are provided.
                darkTheme -> {
                    (LocalCustomColors.current ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).common.invert
                }
                else ->  {
                    (LocalCustomColors.current ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).common.primary
                }
            },
        )
    }
}
