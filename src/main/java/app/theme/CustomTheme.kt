package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

/**
 * The theme's colours and typography as AppTheme provides them; reading either outside AppTheme
 * throws.
 */
object CustomTheme {

    val colors: CustomColors
        @Composable
        @ReadOnlyComposable
        get() = getCustomColors()

    val typography: AppTypography
        @Composable
        @ReadOnlyComposable
        get() = getCustomTypography()
}
