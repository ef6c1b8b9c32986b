package l0

import androidx.compose.ui.graphics.colorspace.ColorSpaces

/** ColorSpaces. */
object e_2 {
    /** ColorSpaces.Srgb */
    @JvmField
    val e = ColorSpaces.Srgb
}
