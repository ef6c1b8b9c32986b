package L

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** Compose's TextUnit builders (TextUnitKt), under their minified names. */
object z_2 {
    /** value.sp */
    fun c(value: Int): TextUnit = value.sp
}
