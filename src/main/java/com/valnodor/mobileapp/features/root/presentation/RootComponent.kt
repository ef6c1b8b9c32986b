package com.valnodor.mobileapp.features.root.presentation

import com.valnodor.mobileapp.features.address.presentation.city_choosing.CityChoosingComponent
import com.valnodor.mobileapp.features.auth.presentation.AuthComponent
import com.valnodor.mobileapp.features.main.presentation.MainComponent
import com.valnodor.mobileapp.features.onboarding.presentation.main.OnboardingComponent
import com.valnodor.mobileapp.features.orders.presentation.order_placement.OrderPlacementComponent
import com.valnodor.mobileapp.features.update.presentation.main.UpdateMainComponent

/**
 * Root of the navigation tree. Each Child wraps the component for one top-level destination.
 */
interface RootComponent {
    fun dismiss()
    fun restart()

    /**
     * A new case here also needs a branch in ChildFactory and in childContent, or it is never
     * built or never drawn.
     */
    sealed interface Child {
        class Main(val component: MainComponent) : Child
        class Auth(val component: AuthComponent) : Child
        class Update(val component: UpdateMainComponent) : Child
        class CityChoosing(val component: CityChoosingComponent) : Child
        class OrderPlacement(val component: OrderPlacementComponent): Child
        class Onboarding(val component: OnboardingComponent): Child
    }
}
