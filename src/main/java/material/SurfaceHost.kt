/*
 * Wraps the caller's content in MaterialTheme with the given colour scheme and typography. The
 * themed block is built as a composable lambda and handed to the composer's runComposable.
 */
package material

import bridge.runComposable
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/** material3's MaterialTheme for lowered callers; a null shapes keeps MaterialTheme's own. */
object SurfaceHost {
    @JvmStatic
    fun render(
        colorScheme: ColorScheme,
        shapes: Shapes?,
        typography: Typography,
        content: (Composer, Int) -> Any?,
        composer: Composer,
        changed: Int,
    ) {
        @Suppress("UNCHECKED_CAST")
        val body = content as @Composable () -> Unit
        // Built as a lambda so that MaterialTheme.shapes, a composable read, is taken inside
        // composition, where the enclosing theme's shapes are available.
        val theme: @Composable () -> Unit = {
            MaterialTheme(
                colorScheme = colorScheme,
                shapes = shapes ?: MaterialTheme.shapes,
                typography = typography,
                content = body,
            )
        }
        composer.runComposable(theme)
    }
}
