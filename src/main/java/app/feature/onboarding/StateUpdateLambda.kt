/*
 * Callback that writes the pixel height from the given layout coordinates into the shared int
 * state, so readers of that state see the latest size.
 */
package app.feature.onboarding

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.layout.LayoutCoordinates

class StateUpdateLambda(
    val widthState: MutableIntState,
    val type: Int
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        widthState.intValue = if (type == 0) coordinates.size.height else coordinates.size.height
    }
}
