package h0

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate

/** RotateKt. */
object n_2 {
    /** Modifier.rotate(degrees) */
    @JvmStatic
    fun a(modifier: Modifier, degrees: Float): Modifier = modifier.rotate(degrees)
}
