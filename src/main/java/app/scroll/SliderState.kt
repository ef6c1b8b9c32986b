package app.scroll

import androidx.compose.runtime.X0_2
import androidx.compose.runtime.j0_2

/**
 * Starts at 0L, so both fractions begin as 0f.
 */
class SliderState {
    // High 32 bits: thumb length as a fraction of the track (float bits).
    // Low 32 bits: thumb start as a fraction of the track (float bits).
    @JvmField
    val positionState: j0_2 = X0_2.a(0L)
}
