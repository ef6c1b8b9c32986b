package app.banner2

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.Placeable.PlacementScope
import A0.f

/**
 * Places the placeable horizontally centered within its container.
 *
 * @param placeable Placeable that is horizontally centered within its container
 * @param outerWidth Measured width of the outer container
 * @param innerWidth Measured width of the inner content to be centered
 */
class CenterLayoutLambda(
    private val placeable: Placeable,
    private val outerWidth: MutableIntState,
    private val innerWidth: MutableIntState,
) : Function1<PlacementScope, Unit> {
    override fun invoke(p1: PlacementScope) {
        // Integer division drops the odd pixel; outer 101, inner 50 gives 25. A wider inner gives
        // a negative x.
        val x = (outerWidth.intValue - innerWidth.intValue) / 2

        p1.f(placeable, x, 0)
    }
}
