package com.valnodor.mobileapp.features.root.presentation

import app.message.ui.ScreenController
import authrequired.AuthRequiredComponent
import com.arkivanov.decompose.router.stack.ChildStack
import app.address.citychoosing.CityPickerContract as CityChoosingComponent
import com.valnodor.mobileapp.features.auth.presentation.AuthComponent
import com.valnodor.mobileapp.features.main.presentation.MainComponent
import app.onboarding3.OnboardingActions as OnboardingComponent
import com.valnodor.mobileapp.features.orders.presentation.order_placement.OrderPlacementComponent
import appupdate.UpdateComponent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Root of the navigation tree. Each Child wraps the component for one top-level destination.
 */
interface RootComponent {
    val childStack: StateFlow<ChildStack<*, Child>>

    /** Snackbar messages over every screen. */
    val messageComponent: ScreenController

    /** The sheet that asks for sign-in when a signed-out user reaches a signed-in action. */
    val authRequiredComponent: AuthRequiredComponent
    val cityDialogVisible: MutableStateFlow<Boolean>
    val splashVisible: StateFlow<Boolean>
    val splashCompleted: StateFlow<Boolean>
    val vpnConnected: StateFlow<Boolean>

    fun onAnimationStarted()
    fun onAnimationEnded()

    /**
     * A new case here also needs a branch in RealRootComponent.createChild and in childContent, or
     * it is never built or never drawn.
     */
    sealed interface Child {
        class Main(val component: MainComponent) : Child
        class Auth(val component: AuthComponent) : Child
        class Update(val component: UpdateComponent) : Child
        class CityChoosing(val component: CityChoosingComponent) : Child
        class OrderPlacement(val component: OrderPlacementComponent): Child
        class Onboarding(val component: OnboardingComponent): Child
    }
}
