/*
 * Shows a circular swatch image loaded from a URL with Coil. Modifiers are stacked in a fixed
 * order: size, optional selection rings, circular clip, optional click handling and optional
 * transparency. The finished request and modifier then go to AsyncImage.
 */
package app.banner2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import kotlin.math.roundToInt

@Composable
fun ColorSwatch(
    modifier: Modifier = Modifier,
    colorUrl: String,
    alpha: Float = 1.0f,
    selected: Boolean = false,
    enabled: Boolean = true,
    size: Dp = 24.dp,
    onColorClick: () -> Unit
) {
    val sizeModifier = modifier.size(size)
    // Two concentric rings mark the selected swatch
    val selectionModifier = if (selected) {
        // The black circle fills the full swatch, and each 1dp padding insets the next layer. At
        // 24dp this leaves two 1dp rings and a 20dp image in the centre.
        Modifier
            .drawBehind { drawCircle(Color.Black) }
            .padding(1.dp)
            .drawBehind { drawCircle(Color.White) }
            .padding(1.dp)
    } else {
        Modifier
    }
    val shapeModifier = sizeModifier.then(selectionModifier).clip(CircleShape)
    // Because clickable follows the padding and clip, a selected swatch reacts only inside the
    // inner clipped circle.
    val clickModifier = if (enabled) {
        Modifier.clickable { onColorClick() }
    } else {
        Modifier
    }
    val imageModifier = shapeModifier
        .then(clickModifier)
        .then(if (alpha != 1.0f) Modifier.graphicsLayer(alpha = alpha) else Modifier)
    // The decode size is always 24dp in pixels at system density, whatever the size parameter is.
    // For example, density 3 gives 72px.
    val request = ImageRequest.Builder(LocalContext.current)
        .size((24 * android.content.res.Resources.getSystem().displayMetrics.density).roundToInt())
        .data(colorUrl)
        .build()
    AsyncImage(
        model = request,
        contentDescription = null,
        modifier = imageModifier,
        placeholder = painterResource(2131231499),
        error = painterResource(2131231499),
        contentScale = ContentScale.Crop
    )
}
