package Q0

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontWeight

/** ResourceFontKt. */
object t_2 {
    /** Font(resId, weight) */
    @JvmStatic
    fun a(resId: Int, weight: FontWeight): Font = Font(resId, weight)
}
