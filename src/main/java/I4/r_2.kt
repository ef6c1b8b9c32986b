/*
 * Calls Coil's singleton-loader AsyncImage for callers that pass a composer explicitly. Both
 * methods run the image inside composer.runComposable, replace a null modifier with Modifier and a
 * null contentScale with ContentScale.Fit, and leave a null colorFilter as null. a carries a
 * content description; b passes none and adds painters to show while loading and on failure.
 */
package I4

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import bridge.runComposable
import coil.compose.AsyncImage

/** Coil's SingletonAsyncImageKt (AsyncImage) for lowered callers. */
object r_2 {
    /** AsyncImage(model, contentDescription, modifier, contentScale = contentScale, colorFilter = colorFilter) */
    @JvmStatic
    fun a(
        model: Any?,
        contentDescription: String?,
        modifier: Modifier?,
        contentScale: ContentScale?,
        colorFilter: ColorFilter?,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) = composer.runComposable {
        // Fallbacks depend on null rather than on the defaults mask, so a caller that wants the
        // plain Modifier or ContentScale.Fit must pass null.
        AsyncImage(
            model = model,
            contentDescription = contentDescription,
            modifier = modifier ?: Modifier,
            contentScale = contentScale ?: ContentScale.Fit,
            colorFilter = colorFilter,
        )
    }

    /** AsyncImage(model, modifier, placeholder, error, contentScale, colorFilter) */
    @JvmStatic
    fun b(
        model: Any?,
        modifier: Modifier?,
        placeholder: Painter?,
        error: Painter?,
        contentScale: ContentScale?,
        colorFilter: ColorFilter?,
        composer: Composer,
        changed: Int,
        changed1: Int,
        defaults: Int,
    ) = composer.runComposable {
        // contentDescription is fixed to null, so the image is not described to accessibility
        // services. placeholder and error pass through as given, and null means no painter for
        // that state.
        AsyncImage(
            model = model,
            contentDescription = null,
            modifier = modifier ?: Modifier,
            placeholder = placeholder,
            error = error,
            contentScale = contentScale ?: ContentScale.Fit,
            colorFilter = colorFilter,
        )
    }
}
