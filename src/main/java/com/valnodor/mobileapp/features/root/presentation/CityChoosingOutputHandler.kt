/*
 * Removes the city picker from the root stack for the two actions that end it. The chosen city
 * itself is not read here, and all other picker actions leave the stack untouched.
 */
package com.valnodor.mobileapp.features.root.presentation

import com.arkivanov.decompose.router.stack.pop
import app.address.citychoosing.CityPickerContract as CityChoosingComponent

internal class CityChoosingOutputHandler (private val receiver: RealRootComponent) : Function1<CityChoosingComponent.CityPickerAction, Unit> {
    override fun invoke(output: CityChoosingComponent.CityPickerAction) {
        // A chosen city or the close button closes this screen.
        if (output is CityChoosingComponent.CityPickerAction.CityChosen || output == CityChoosingComponent.CityPickerAction.CloseRequested) {
            val stack = receiver.stack
            stack.pop()
        }
    }
}
