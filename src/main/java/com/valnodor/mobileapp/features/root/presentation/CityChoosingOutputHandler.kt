package com.valnodor.mobileapp.features.root.presentation

import com.arkivanov.decompose.router.stack.pop
import com.valnodor.mobileapp.features.address.presentation.city_choosing.CityChoosingComponent

internal class CityChoosingOutputHandler (private val receiver: RealRootComponent) : Function1<CityChoosingComponent.Output, Unit> {
    override fun invoke(output: CityChoosingComponent.Output) {
        // Only a chosen city closes this screen. Any other output leaves it on the stack.
        if (output is CityChoosingComponent.Output.CityChosen) {
            val stack = receiver.stack
            stack.pop()
        }
    }
}
