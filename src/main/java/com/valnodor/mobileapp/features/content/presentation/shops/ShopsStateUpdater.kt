package com.valnodor.mobileapp.features.content.presentation.shops

import app.address.citychoosing.CityPickerContract
import com.arkivanov.decompose.router.stack.pop

class ShopsStateUpdater(private val component: RealShopsComponent) :
    (CityPickerContract.CityPickerAction) -> Unit {
    /**
     * Closing only pops the picker. On a choice, the picker is popped before the
     * new city is stored.
     */
    override fun invoke(action: CityPickerContract.CityPickerAction) {
        // Closes the city picker and stores the chosen city
        if (action is CityPickerContract.CityPickerAction.CityChosen) {
            component.childRouter.pop()
            component.currentCity.value = action.city
        }
        // Closes the city picker and keeps the current city
        if (action == CityPickerContract.CityPickerAction.CloseRequested) {
            component.childRouter.pop()
        }
    }
}
