/*
 * Builds a ChromeTabActivityViewModel for a SavedStateHandle by wiring its assisted factory by
 * hand. It casts the dependencies to ComponentImpl to reach the inner component. From that
 * component's repositoryProvider it builds the redirect-id and poll use-case providers, and passes
 * them with the payment callback provider to ChromeTabActivityViewModelFactory. Each call builds a
 * fresh set of providers and factories.
 */
package com.yandex.pay.internal.strategy.chrome.presentation

import androidx.lifecycle.SavedStateHandle
import component.ComponentImpl
import dagger.internal.InstanceFactory
import dependencies.ChromeTabDependencies
import factory.ChromeTabActivityViewModelFactory
import providers.SwitchingProvider
import usecaseproviders.UseCaseProvider

internal class ViewModelCreator(private val dependencies: ChromeTabDependencies) :
    Function1<SavedStateHandle, ChromeTabActivityViewModel> {
    override fun invoke(savedStateHandle: SavedStateHandle): ChromeTabActivityViewModel {
        val component = (dependencies as ComponentImpl).componentImpl
        val repositoryProvider = component.repositoryProvider
        val createRedirectIdUseCaseProvider = SwitchingProvider(2, repositoryProvider)
        val pollUseCaseProvider = UseCaseProvider(repositoryProvider, 1)
        val paymentCallbackProvider = component.paymentCallbackProvider
        val viewModelFactory = ChromeTabActivityViewModelFactory(
            createRedirectIdUseCaseProvider,
            pollUseCaseProvider,
            paymentCallbackProvider,
        )
        // InstanceFactory.get returns the wrapped factory implementation itself, which is cast to
        // the nested AssistedFactory interface so it can create the view model with the handle.
        return (InstanceFactory.create(ChromeTabActivityViewModelAssistedFactoryImpl(viewModelFactory)).get()
            as ChromeTabActivityViewModel.AssistedFactory).create(savedStateHandle)
    }
}
