/*
 * Hosts the home area as a Decompose child stack of serializable ChildConfig entries, starting
 * from Main. Navigation always goes through the shared stack field: showWebInfo and handleBack
 * rebuild the whole stack with replaceAll. HomeChildFactory gets this component, and each child's
 * outputs come back into the on…Output methods, which build a new handler object per call and pass
 * the output on.
 */
package com.valnodor.mobileapp.features.home.presentation

import app.beauty2.BeautyServicesComponent
import app.orders.events.HomeActions
import catalog2.OfferId
import com.valnodor.mobileapp.features.content.presentation.beauty_theater.EventsComponent
import com.valnodor.mobileapp.features.content.presentation.news.NewsComponent
import com.valnodor.mobileapp.features.content.presentation.shops.ShopsComponent
import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.router.stack.StackNavigation
import com.arkivanov.decompose.router.stack.replaceAll
import app.di8.ComponentFactory
import kotlinx.serialization.Serializable
import app.navigation.util.createChildStack
import app.news2.NewsFilter
import app.news2.WebNewsInfo
import app.ui.utils.observeWithLifecycle
import app.ui.utils.registerStackTag

class RealHomeComponent(
    componentContext: ComponentContext,
    internal val onOutput: (HomeComponent.Output) -> Unit,
    internal val componentFactory: ComponentFactory,
) : ComponentContext by componentContext, HomeComponent {

    internal val stack = StackNavigation<ChildConfig>()

    /**
     * Gets the ChildConfig serializer and Main as the first config, and tags the stack "Home".
     */
    private val childStackState = createChildStack(
        stack,
        ChildConfig.serializer(),
        ChildConfig.Main,
        HomeChildFactory(this)
    )
        .also { it.registerStackTag("Home") }

    override val childStack = childStackState.observeWithLifecycle(lifecycle)

    override fun showWebInfo(url: String?) {
        if (url != null) {
            // The web page is an Events entry holding a WebNewsInfo with an empty first field and
            // the url, stacked above a plain Events entry and Main.
            stack.replaceAll(ChildConfig.Main, ChildConfig.Events(), ChildConfig.Events(WebNewsInfo("", url)))
        } else {
            // A null url leaves only the plain Events screen above Main.
            stack.replaceAll(ChildConfig.Main, ChildConfig.Events())
        }
    }

    // The main screen handles back itself; any other child returns to it.
    override fun handleBack() {
        // Reads the active child from the lifecycle-observed stack state.
        val currentChild = childStack.value.active.instance
        if (currentChild is HomeComponent.Child.Main) {
            // On Main, back does not pop anything; it calls onLogout on the main component.
            currentChild.component.onLogout()
        } else {
            // replaceAll drops every entry, so Main, Events, Events(web) becomes just Main, not
            // the entry below.
            stack.replaceAll(ChildConfig.Main)
        }
    }

    // The children's outputs, each handled by its handler class on this component.
    internal fun onMainOutput(output: HomeActions.Intent) = HomeOutputHandler(this).invoke(output)

    internal fun onNewsOutput(output: NewsComponent.NewsRequest) = NewsOutputHandler(this).invoke(output)

    internal fun onEventOutput(output: EventsComponent.CatalogIntent) = EventsOutputHandler(this).invoke(output)

    internal fun onShopsOutput(output: ShopsComponent.ShopsIntent) =
        GluingInfo(1, this, RealHomeComponent::class.java, "onShopsOutput", "onShopsOutput", 0).invoke(output)

    internal fun onBeautyServicesOutput(event: BeautyServicesComponent.Event) =
        BeautyServicesEventHandler(1, this, RealHomeComponent::class.java, "onBeautyServicesOutput", "onBeautyServicesOutput", 0)
            .invoke(event)

    /**
     * Each variant is Serializable because the stack is built with ChildConfig.serializer().
     */
    @Serializable
    sealed interface ChildConfig {
        @Serializable
        data object Main : ChildConfig
        @Serializable
        data object BeautyServices : ChildConfig
        @Serializable
        data class Events(val webInfo: WebNewsInfo? = null) : ChildConfig

        @Serializable
        data class Shops(
            val offerId: OfferId? = null
        ) : ChildConfig

        @Serializable
        data class News(
            val webInfo: WebNewsInfo? = null,
            val filter: NewsFilter? = null
        ) : ChildConfig
    }
}
