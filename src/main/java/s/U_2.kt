/*
 * Lets callers that pass an explicit Composer, a changed mask and a defaults bitmask use Compose's
 * Image: it fills in the defaults and runs Image through runComposable.
 */
package s

import bridge.runComposable
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale

/** ImageKt. */
object U_2 {
    /**
     * Image(painter, contentDescription, modifier, alignment, contentScale, alpha, colorFilter) with
     * defaults (bit n: parameter n was not passed).
     */
    @JvmStatic
    fun a(
        painter: Painter,
        contentDescription: String?,
        modifier: Modifier?,
        alignment: Alignment?,
        contentScale: ContentScale?,
        alpha: Float,
        colorFilter: ColorFilter?,
        composer: Composer,
        changed: Int,
        defaults: Int
    ) {
        // A parameter counts as given when its bit in defaults is clear; defaults = 32 sets bit 5,
        // so alpha falls back to 1f whatever value came in.
        fun given(bit: Int) = defaults and (1 shl bit) == 0
        // Modifier, alignment and contentScale also fall back when they are null. colorFilter is
        // passed as given, even when null, and no bit is checked for painter or
        // contentDescription.
        val content: @Composable () -> Unit = {
            Image(
                painter = painter,
                contentDescription = contentDescription,
                modifier = if (given(2) && modifier != null) modifier else Modifier,
                alignment = if (given(3) && alignment != null) alignment else Alignment.Center,
                contentScale = if (given(4) && contentScale != null) contentScale else ContentScale.Fit,
                alpha = if (given(5)) alpha else 1f,
                colorFilter = if (given(6)) colorFilter else null
            )
        }
        composer.runComposable(content)
    }
}
