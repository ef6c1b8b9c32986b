/*
 * Installs colours and typography as composition locals for a subtree; a second overload takes a
 * raw Composer and wraps its content to reach the same path.
 */
package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import bridge.runComposable

@Composable
fun AppTheme(
    colors: CustomColors,
    typography: AppTypography,
    content: @Composable () -> Unit
) {
    CompositionLocalProvider(
        values = *arrayOf(
            LocalCustomColors provides colors,
            LocalTypography provides typography
        )
    ) {
        // Content runs inside the provider, so every read of the two locals below it sees these
        // values.
        content()
    }
}

/** AppTheme for lowered callers, which pass the composer and the changed flags. */
@JvmName("AppThemeLowered")
fun AppTheme(
    colors: CustomColors,
    typography: AppTypography,
    content: (androidx.compose.runtime.Composer, Int) -> Any?,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    @Suppress("UNCHECKED_CAST")
    val body = content as @Composable () -> Unit
    val theme: @Composable () -> Unit = { AppTheme(colors, typography, body) }
    composer.runComposable(theme)
}
