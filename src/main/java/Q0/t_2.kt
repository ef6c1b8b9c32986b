package Q0

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontWeight

/** Compose's resource Font builder (ResourceFontKt), under its minified name. */
object t_2 {
    /** Font(resId, weight) */
    fun a(resId: Int, weight: FontWeight): Font = Font(resId, weight)
}
