package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

/**
 * Wraps content so both providers are visible to every composable inside it.
 */
@Composable
fun AppTheme(
    colors: CustomColors,
    typography: AppTypography,
    content: @Composable () -> Unit
) {
    // The spread passes both provided values in one call, so they take effect together.
    CompositionLocalProvider(
        values = *arrayOf(
            LocalCustomColors provides colors,
            LocalTypography provides typography
        )
    ) {
        content()
    }
}
