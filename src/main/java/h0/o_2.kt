package h0

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

/** AlphaKt. */
object o_2 {
    /** Modifier.alpha(alpha) */
    @JvmStatic
    fun a(modifier: Modifier, alpha: Float): Modifier = modifier.alpha(alpha)
}
