package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier

/** IntrinsicKt. */
object c_2 {
    /** Modifier.height(intrinsicSize) */
    @JvmStatic
    fun a(modifier: Modifier, intrinsicSize: IntrinsicSize): Modifier = modifier.height(intrinsicSize)
}
