/*
 * Exposes the city confirmation dialog state, a hook for when the sheet's hide animation ends, and
 * one input.
 */
package fenleRen

import app.ui.DialogControl
import cityConfirmation.CityConfirmationComponent

interface CityChoosingComponent {

    val state: DialogControl<*, CityConfirmationComponent>

    fun onBottomSheetHideAnimationFinished()

    sealed interface Input {
        data object CityChoosingRequested : Input
    }
}
