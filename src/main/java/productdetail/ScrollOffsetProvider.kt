/*
 * Computes an integer offset from Compose state on each call, so the values are read when the
 * offset is requested.
 */
package productdetail

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

private class ScrollOffsetProvider(
    private val density: MutableIntState,
    private val atStart: MutableState<Boolean>,
    private val offsetState: MutableState<Offset>,
) : Function1<Density, IntOffset> {


    override fun invoke(density2: Density): IntOffset {
        return IntOffset(
            density.intValue,
            if (atStart.value) {
                // The vertical offset follows the drag only while atStart is true, truncated
                // toward zero, so 57.9f gives 57.
                offsetState.value.y.toInt()
            } else {
                0
            },
        )
    }
}
