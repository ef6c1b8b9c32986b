/*
 * Turns navigation requests from the main screen into root stack changes, replacing the stack
 * configuration with auth, city choosing or order placement.
 */
package com.valnodor.mobileapp.features.root.presentation

import app.ui.utils.replaceAllConfiguration
import com.valnodor.mobileapp.features.main.presentation.MainComponent
import com.valnodor.mobileapp.features.main.presentation.MainComponent.Output
import com.valnodor.mobileapp.features.root.presentation.RealRootComponent.ChildConfig

internal class MainOutputHandler (private val receiver: RealRootComponent) : Function1<MainComponent.Output, Unit> {
    override fun invoke(output: MainComponent.Output) {
        val stack = receiver.stack

        when (output) {
            is Output.Auth -> {
                stack.replaceAllConfiguration(ChildConfig.Auth(output.startSource))
            }
            is Output.CityChoosing -> {
                stack.replaceAllConfiguration(ChildConfig.CityChoosing(output.saveCity))
            }
            is Output.Orders -> {
                // Orders and OrderPlacementNavigation open the same config, but only the latter
                // forwards a route.
                stack.replaceAllConfiguration(ChildConfig.OrderPlacement)
            }

            is Output.OrderPlacementNavigation -> {
                stack.replaceAllConfiguration(ChildConfig.OrderPlacement)
                // Read right after the stack change. The cast succeeds only if the active child is
                // already OrderPlacement; otherwise it gives null and the route is dropped.
                val orderPlacementComponent = (receiver.childStack.value.active.instance as? RootComponent.Child.OrderPlacement)?.component
                orderPlacementComponent?.navigateTo(output.route, output.destination)
            }
        }
    }
}
