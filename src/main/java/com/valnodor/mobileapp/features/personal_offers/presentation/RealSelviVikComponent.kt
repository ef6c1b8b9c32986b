/*
 * Hosts a two-screen stack for this feature that starts on a list child and adds a web-details
 * child when the list asks for one. The list's actions reach onListOutput, which either changes
 * the local stack or passes the request to the parent through onOutput. Each ChildConfig value
 * describes one stack entry, and createChild turns it into a child component built by
 * componentFactory.
 */
package com.valnodor.mobileapp.features.personal_offers.presentation

import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.router.stack.ChildStack
import com.arkivanov.decompose.router.stack.StackNavigation
import com.arkivanov.decompose.router.stack.childStack
import app.di8.ComponentFactory
import app.ui.utils.registerStackTag
import app.ui.utils.observeWithLifecycle
import app.ui.utils.pushConfiguration as safePush
import com.valnodor.mobileapp.features.personal_offers.createSelviVikListComponent
import news.ui.NewsViewModel as SelviVikListComponent
import app.news2.WebNewsInfo
import catalog.di.createNewsInfoComponent
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.Serializable

class RealSelviVikComponent(
    componentContext: ComponentContext,
    private val onOutput: (SelviVikComponent.Output) -> Unit,
    private val componentFactory: ComponentFactory,
) : SelviVikComponent, ComponentContext by componentContext {

    private val navigation = StackNavigation<ChildConfig>()

    /**
     * Decompose uses ChildConfig.serializer() to save and restore the stack. With handleBackButton
     * set, a back press pops WebDetails back to List, and back is not consumed while only List
     * remains.
     */
    override val stack: StateFlow<ChildStack<*, SelviVikComponent.Child>> = childStack(
        source = navigation,
        serializer = ChildConfig.serializer(),
        initialConfiguration = ChildConfig.List,
        handleBackButton = true,
        childFactory = ::createChild,
    ).let { childStack ->
        childStack.registerStackTag("SelviVik")
        // The let returns the result of this call, so that value becomes the exposed stack.
        childStack.observeWithLifecycle(lifecycle)
    }

    private fun createChild(config: ChildConfig, componentContext: ComponentContext): SelviVikComponent.Child =
        when (config) {
            ChildConfig.List -> SelviVikComponent.Child.List(
                componentFactory.createSelviVikListComponent(componentContext, ::onListOutput),
            )

            is ChildConfig.WebDetails -> SelviVikComponent.Child.WebDetails(
                componentFactory.createNewsInfoComponent(
                    componentContext = componentContext,
                    newsInfo = config.newsInfo,
                ),
            )
        }

    /**
     * Only WebDetailsRequested changes this stack. The other actions leave the stack on List and
     * go up to the parent.
     */
    private fun onListOutput(output: SelviVikListComponent.Action) {
        when (output) {
            is SelviVikListComponent.Action.WebDetailsRequested -> navigation.safePush(
                ChildConfig.WebDetails(
                    newsInfo = output.newsInfo,
                ),
            )
            is SelviVikListComponent.Action.CatalogRequested -> onOutput(
                SelviVikComponent.Output.CatalogRequested,
            )
            is SelviVikListComponent.Action.WebLinkRequested -> onOutput(
                SelviVikComponent.Output.WebLinkRequested(
                    output.url,
                ),
            )
        }
    }

    /**
     * Every config must be serializable for the stack to be saved, and that includes the newsInfo
     * inside WebDetails.
     */
    @Serializable
    private sealed interface ChildConfig {
        @Serializable
        data object List : ChildConfig

        @Serializable
        data class WebDetails(val newsInfo: WebNewsInfo) : ChildConfig
    }
}
