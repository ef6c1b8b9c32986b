package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier

/** AspectRatioKt. */
object a_2 {
    /** Modifier.aspectRatio(ratio) */
    @JvmStatic
    fun a(modifier: Modifier, ratio: Float): Modifier = modifier.aspectRatio(ratio)
}
