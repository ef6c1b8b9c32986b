package image

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import bridge.runComposable
import coil.compose.AsyncImage

/**
 * An image loaded from its url (Coil), for lowered callers: url, description, modifier, scale and
 * colour filter, then the composer, the changed flags and the defaults mask.
 */
fun RemoteImage(
    url: String?,
    contentDescription: String?,
    modifier: Modifier?,
    contentScale: ContentScale?,
    colorFilter: ColorFilter?,
    composer: Composer,
    changed: Int,
    defaults: Int,
) = composer.runComposable {
    AsyncImage(url, contentDescription, modifier ?: Modifier, contentScale = contentScale ?: ContentScale.Fit, colorFilter = colorFilter)
}
