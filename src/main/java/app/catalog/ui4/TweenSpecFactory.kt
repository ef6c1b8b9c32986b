/*
 * Ignores both rectangles and always builds r0_2 with 300, 200 and A_2.b.
 */
package app.catalog.ui4

import androidx.compose.ui.geometry.Rect
import q.C_2
import r.A_2
import r.B_2
import r.r0_2

class TweenSpecFactory : C_2 {

    override fun a(initial: Rect, target: Rect): B_2 =
        r0_2(300, 200, A_2.b)
}
