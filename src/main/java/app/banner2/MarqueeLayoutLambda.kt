package app.banner2

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.Placeable.PlacementScope
import kotlin.math.roundToInt
import A0.e
import A0.f

/**
 * Places two copies of the marquee content side by side, shifted by the current scroll offset.
 *
 * @param firstPlaceable First marquee placeable
 * @param secondPlaceable Second marquee placeable used for seamless wrapping
 * @param gap Gap between the two marquee placeables
 * @param offsetState Current horizontal offset of the first placeable
 * @param widthState Measured width of one marquee copy
 */
class MarqueeLayoutLambda(
    private val firstPlaceable: Placeable,
    private val secondPlaceable: Placeable,
    private val gap: Int,
    private val offsetState: MutableFloatState,
    private val widthState: MutableIntState,
): Function1<PlacementScope, Unit> {
    override fun invoke(p1: PlacementScope) {
        // Draw first text at offset position
        p1.f(firstPlaceable, offsetState.floatValue.roundToInt(), 0)

        // Calculate second text position (after first text + spacing)
        val secondTextX = (offsetState.floatValue + widthState.intValue + gap).roundToInt()
        // The second copy trails one width plus gap behind the first; offset -50, width 200, gap
        // 20 places it at 170.
        p1.e(secondPlaceable, secondTextX, 0, 0.0f)

        // Seamless wrapping once the second text has scrolled past the start
        if ((offsetState.floatValue + widthState.intValue + gap) < 0) {
            // Second text should now be first
            val newFirstTextX = (offsetState.floatValue + (widthState.intValue + gap) * 2).roundToInt()
            // Once the second copy's start is negative, the first copy is placed again behind it;
            // offset -230, width 200, gap 20 gives second at -10 and first at 210.
            p1.e(firstPlaceable, newFirstTextX, 0, 0.0f)
        }
    }
}
