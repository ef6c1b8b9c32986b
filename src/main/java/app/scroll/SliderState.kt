package app.scroll

import androidx.compose.runtime.X0_2
import androidx.compose.runtime.MutableLongState

/**
 * Starts at 0L, so both fractions begin as 0f.
 */
class SliderState {
    // High 32 bits: thumb length as a fraction of the track (float bits).
    // Low 32 bits: thumb start as a fraction of the track (float bits).
    @JvmField
    val positionState: MutableLongState = X0_2.a(0L)
}
