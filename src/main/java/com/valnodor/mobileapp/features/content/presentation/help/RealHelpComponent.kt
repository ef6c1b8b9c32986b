/*
 * Implements the help section on a Decompose child stack that starts on the catalog-based main
 * screen. Each open method swaps the stack for main plus one web help page, and createChild builds
 * a fresh child component for each configuration. Actions from the main catalog component are
 * routed through onMainHelpOutput. On construction, the component reports CategoryLabels.help to
 * the injected event handler.
 */
package com.valnodor.mobileapp.features.content.presentation.help

import catalog.ui.CatalogComponent
import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.router.stack.ChildStack
import com.arkivanov.decompose.router.stack.StackNavigation
import com.arkivanov.decompose.router.stack.childStack
import com.arkivanov.decompose.router.stack.replaceAll
import com.valnodor.mobileapp.features.content.domain.help.WebHelpPage
import app.di8.ComponentFactory
import catalog.di.createWebHelpComponent
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.Serializable
import catalog.categories.CategoryLabels
import app.events2.EventHandler
import org.koin.core.component.get
import app.ui.utils.observeWithLifecycle
import app.ui.utils.registerStackTag

class RealHelpComponent(
    componentContext: ComponentContext,
    internal val onOutput: (HelpComponent.HelpRequest) -> Unit,
    private val componentFactory: ComponentFactory,
    galvenorService: EventHandler
) : ComponentContext by componentContext, HelpComponent {
    /**
     * This is the only navigation source for the stack, and every open method drives it.
     */
    internal val navigation = StackNavigation<ChildConfig>()

    /**
     * The stack begins with Main alone. The serializer lets Decompose save and restore the
     * configurations, and handleBackButton makes back pop a web page to reveal Main.
     */
    private val childStack: StateFlow<ChildStack<*, HelpComponent.Child>> =
        childStack(
            source = navigation,
            serializer = ChildConfig.serializer(),
            initialConfiguration = ChildConfig.Main,
            handleBackButton = true,
            childFactory = ::createChild
        ).also { it.registerStackTag("Help") }
            .observeWithLifecycle(componentContext.lifecycle)

    /**
     * This runs once per instance, at construction, not on each navigation.
     */
    init {
        galvenorService.handleEvent(CategoryLabels.help)
    }

    override fun childStack() = childStack

    /**
     * replaceAll rebuilds the whole stack rather than pushing. Calling openDelivery and then
     * openPayment leaves two entries, Main and Payment, so a single back press returns to Main.
     */
    override fun openDelivery() = navigation.replaceAll(ChildConfig.Main, ChildConfig.WebHelp(WebHelpPage.Delivery))

    override fun openPayment() = navigation.replaceAll(ChildConfig.Main, ChildConfig.WebHelp(WebHelpPage.Payment))

    override fun openExchangeAndRefund() =
        navigation.replaceAll(ChildConfig.Main, ChildConfig.WebHelp(WebHelpPage.Returns))

    override fun openFrequentQuestions() =
        navigation.replaceAll(ChildConfig.Main, ChildConfig.WebHelp(WebHelpPage.Faq))

    /**
     * Decompose calls this for every configuration it instantiates, including ones restored from
     * saved state. Each call creates a new component bound to the child's own context.
     */
    private fun createChild(
        config: ChildConfig,
        componentContext: ComponentContext
    ): HelpComponent.Child =
        when (config) {
            is ChildConfig.WebHelp -> {
                HelpComponent.Child.WebHelp(
                    component =
                    componentFactory.createWebHelpComponent(
                        componentContext,
                        config.webHelpPage
                    )
                )
            }
            // The three trailing dependencies are resolved from Koin by the parameter types
            // catalog.ui.RealHelpComponent expects.
            ChildConfig.Main -> {
                HelpComponent.Child.Main(
                    catalog.ui.RealHelpComponent(
                        componentContext,
                        ::onMainHelpOutput,
                        componentFactory.get(),
                        componentFactory.get(),
                        componentFactory.get()
                    )
                )
            }
        }

    /**
     * Catalog outputs go through HelpEventHandler: web pages open in this stack, the rest go to the
     * parent handler.
     */
    private fun onMainHelpOutput(output: CatalogComponent.Action) {
        // A new HelpEventHandler wrapping this component is built for every output.
        HelpEventHandler(this)(output)
    }

    @Serializable
    sealed interface ChildConfig {
        @Serializable
        data class WebHelp(val webHelpPage: WebHelpPage) : ChildConfig

        @Serializable
        data object Main : ChildConfig
    }
}
