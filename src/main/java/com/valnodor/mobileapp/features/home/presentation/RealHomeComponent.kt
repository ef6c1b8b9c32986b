package com.valnodor.mobileapp.features.home.presentation

import catalog2.OfferId
import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.router.stack.StackNavigation
import com.arkivanov.decompose.router.stack.replaceAll
import com.valnodor.mobileapp.features.main.presentation.HomeOutputHandler
import app.di8.ComponentFactory
import kotlinx.serialization.Serializable
import app.navigation.util.StackChildFactory
import app.news2.NewsFilter
import app.news2.WebNewsInfo
import app.ui.utils.observeWithLifecycle
import app.ui.utils.registerStackTag

class RealHomeComponent(
    componentContext: ComponentContext,
    private val onOutput: HomeOutputHandler,
    private val componentFactory: ComponentFactory,
) : ComponentContext by componentContext, HomeComponent {

    private val stack = StackNavigation<ChildConfig>()

    private val childStackState = StackChildFactory.createChildStack(
        this,
        stack,
        ChildConfig.serializer(),
        ChildConfig.Main,
        ::createChild
    )
        .registerStackTag("Home")

    override val childStack = childStackState.observeWithLifecycle(lifecycle)

    override fun showWebInfo(url: String?) {
        if (url != null) {
            // Rebuilds the stack as Main, an empty Events list, then Events for the URL, so
            // popping the web page lands on the list, then Main. The two Events configs differ in
            // webInfo, so they are not equal.
            stack.replaceAll(ChildConfig.Main, ChildConfig.Events(), ChildConfig.Events(WebNewsInfo("", url)))
        } else {
            // Without a URL, only the Events list sits above Main.
            stack.replaceAll(ChildConfig.Main, ChildConfig.Events())
        }
    }

    // The main screen handles back itself; any other child returns to it.
    override fun handleBack() {
        val currentChild = childStack.value.active.instance
        if (currentChild is HomeComponent.Child.Main) {
            currentChild.component.onLogout()
        } else {
            stack.replaceAll(ChildConfig.Main)
        }
    }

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
