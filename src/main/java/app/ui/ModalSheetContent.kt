/*
 * Wraps sheet content as a composable lambda over a ColumnScope. It adjusts the change flags and
 * may skip; otherwise it renders content and then SystemBarsEffect(0).
 */
package app.ui

import Z.e
import kotlin.Unit
import androidx.compose.runtime.K
import androidx.compose.runtime.r
import androidx.compose.runtime.w
import androidx.compose.foundation.layout.ColumnScope

class ModalSheetContent(
    private val content: Z.b_2,
    private val state: Any,
) : Function3<Any?, androidx.compose.runtime.h_2, Int, Unit> {

    override fun invoke(
        q: Any?,
        h: androidx.compose.runtime.h_2,
        f: Int,
    ) {
        val scope = q as ColumnScope
        var changed = f
        // Record whether the scope changed, then skip when nothing changed and the composer is skipping.
        if ((changed and 0xe) == 0) {
            changed = changed or if (h.K(scope)) 4 else 2
        }
        // Example: f 16 with h.K false gives changed 18, and 18 and 0x5b is 18, so h.r() decides
        // whether to skip. f 0 gives 2 or 4, never 18, so the content renders.
        if ((changed and 0x5b) == 18 && h.r()) {
            h.w()
        } else {
            content.e(scope, state, h, changed and 0xe)
            SystemBarsEffect(0, h)
        }
    }
}
