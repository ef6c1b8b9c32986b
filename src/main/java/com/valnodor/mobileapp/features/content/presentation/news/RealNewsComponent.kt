package com.valnodor.mobileapp.features.content.presentation.news

import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.router.stack.StackNavigation
import com.valnodor.mobileapp.analytics.EventHandler
import app.di8.ComponentFactory
import com.valnodor.mobileapp.app.navigation.util.createChildStack
import app.news2.NewsFilter
import app.news2.NewsId
import app.news2.WebNewsInfo
import app.ui.utils.observeWithLifecycle
import app.ui.utils.registerStackTag
import app.ui.utils.replaceAllConfiguration
import catalog.di.createNewsComponent
import com.valnodor.mobileapp.catalog.di.createNewsDetailsComponent
import catalog.di.createNewsInfoComponent
import deeplink2.DeepLinkEvents
import com.valnodor.mobileapp.features.content.presentation.news.details.NewsDetailsComponent
import com.valnodor.mobileapp.features.content.presentation.news.list.NewsListComponent
import kotlinx.serialization.Serializable

/**
 * Hosts the news stack (list, native details and web details) and forwards navigation that leaves
 * news to the parent.
 */
class RealNewsComponent(
    private val componentContext: ComponentContext,
    newsInfo: WebNewsInfo?,
    filter: NewsFilter?,
    private val onOutput: (NewsComponent.NewsOutput) -> Unit,
    private val componentFactory: ComponentFactory,
    insiderService: EventHandler,
) : NewsComponent, ComponentContext by componentContext {
    private val stack = StackNavigation<ChildConfig>()
    /**
     * The stack opens on the web page when newsInfo is given and on the list otherwise, so filter
     * is ignored whenever newsInfo is non-null. The filter itself may be null.
     */
    private val stackState = createChildStack(
        stack,
        ChildConfig.serializer(),
        newsInfo?.let { ChildConfig.WebDetails(it) } ?: ChildConfig.List(filter),
        ::createChild,
    ).also { it.registerStackTag("News") }

    override val childStack = stackState.observeWithLifecycle(lifecycle = lifecycle)

    init {
        // Reports the deep link event of the opened web news, if there is one
        DeepLinkEvents.parseDeepLinkEvent(newsInfo?.url)?.let {
            insiderService.handle(it)
        }
    }

    /**
     * Each child is built with the ComponentContext the stack passes in, not this component's own
     * context.
     */
    private fun createChild(config: ChildConfig, componentContext: ComponentContext): NewsComponent.Child = when (config) {
        is ChildConfig.List -> NewsComponent.Child.List(
            componentFactory.createNewsComponent(
                componentContext = componentContext,
                filter = config.filter,
                onOutput = ::onNewsListOutput,
            ),
        )

        is ChildConfig.Details -> NewsComponent.Child.Details(
            componentFactory.createNewsDetailsComponent(
                componentContext = componentContext,
                newsId = config.newsId,
                onOutput = ::onNewsDetailsOutput,
            ),
        )

        is ChildConfig.WebDetails -> NewsComponent.Child.WebDetails(
            componentFactory.createNewsInfoComponent(
                componentContext = componentContext,
                newsInfo = config.newsInfo,
            ),
        )
    }

    /**
     * Search, category and Beauty Theater requests leave this stack and go to the parent through
     * onOutput. Only the two details requests navigate here. Other outputs are ignored.
     */
    private fun onNewsListOutput(event: NewsListComponent.Output) {
        when (event) {
            is NewsListComponent.Output.NewsDetailsRequested -> stack.replaceAllConfiguration(ChildConfig.Details())
            is NewsListComponent.Output.SearchRequested -> onOutput(NewsComponent.NewsOutput.NewsBack)
            is NewsListComponent.Output.CategoryRequested -> onOutput(NewsComponent.NewsOutput.NewsRoute(event.categoryCode))
            is NewsListComponent.Output.NewsDetailsWebRequested -> stack.replaceAllConfiguration(ChildConfig.WebDetails(event.newsInfo))
            // Matched by equality, not with `is`, so this output is a single object.
            NewsListComponent.Output.GarmeLixRequested -> onOutput(NewsComponent.NewsOutput.NewsHome)
            else -> Unit
        }
    }

    /**
     * Full and short product details carry the same five fields and differ only in the output type
     * sent up. Other outputs are ignored.
     */
    private fun onNewsDetailsOutput(action: NewsDetailsComponent.Output) {
        when (action) {
            is NewsDetailsComponent.Output.ProductDetailsRequested -> onOutput(
                NewsComponent.NewsOutput.NewsItemOpened(
                    offerId = action.offerId,
                    productId = action.productId,
                    source = action.source,
                    query = action.query,
                    searchPlacement = action.searchPlacement,
                ),
            )

            is NewsDetailsComponent.Output.TelviDexRequested -> onOutput(
                NewsComponent.NewsOutput.NewsItemSelected(
                    offerId = action.offerId,
                    productId = action.productId,
                    source = action.source,
                    query = action.query,
                    searchPlacement = action.searchPlacement,
                ),
            )

            else -> Unit
        }
    }

    @Serializable
    private sealed interface ChildConfig {
        @Serializable
        data class List(val filter: NewsFilter?) : ChildConfig

        @Serializable
        data class Details(val newsId: NewsId = NewsId(0)) : ChildConfig

        @Serializable
        data class WebDetails(val newsInfo: WebNewsInfo) : ChildConfig
    }
}
