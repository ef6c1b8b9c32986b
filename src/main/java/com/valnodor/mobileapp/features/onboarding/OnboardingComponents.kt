package com.valnodor.mobileapp.features.onboarding

import app.di8.ComponentFactory
import com.arkivanov.decompose.ComponentContext
import app.onboarding3.OnboardingActions
import app.onboarding3.RealOnboardingComponent
import onboarding.Onboarding
import onboarding.OnboardingComponent
import org.koin.core.component.get

/**
 * The check that sends the root to onboarding when the repository says it is still required.
 */
fun ComponentFactory.createOnboardingRequiredComponent(
    componentContext: ComponentContext,
    onOutput: (Onboarding) -> Unit,
): OnboardingComponent = OnboardingComponent(componentContext, get(), onOutput)

/**
 * The onboarding pages shown on first launch.
 */
fun ComponentFactory.createOnboardingComponent(
    componentContext: ComponentContext,
    onOutput: (OnboardingActions.OnboardingEvent) -> Unit,
): OnboardingActions = RealOnboardingComponent(componentContext, get(), get(), get(), get(), get(), onOutput)
