package com.valnodor.mobileapp.features.root.presentation

import com.arkivanov.decompose.router.stack.pop
import app.address.citychoosing.CityPickerContract as CityChoosingComponent

internal class CityChoosingOutputHandler (private val receiver: RealRootComponent) : Function1<CityChoosingComponent.CityPickerAction, Unit> {
    override fun invoke(output: CityChoosingComponent.CityPickerAction) {
        // Only a chosen city closes this screen. Any other output leaves it on the stack.
        if (output is CityChoosingComponent.CityPickerAction.CityChosen) {
            val stack = receiver.stack
            stack.pop()
        }
    }
}
