package L

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** TextUnitKt. */
object z_2 {
    /** value.sp */
    @JvmStatic
    fun c(value: Int): TextUnit = value.sp
}
