/*
 * Hosts the news flow as a Decompose child stack with three kinds of screen: a filtered list,
 * native details by id, and a web details page. The first screen is web details when a WebNewsInfo
 * is given, otherwise the list with the optional filter. Children are built through the
 * ComponentFactory and report back through output callbacks. This component either swaps its own
 * stack configuration or forwards a NewsRequest to the parent through onOutput.
 */
package com.valnodor.mobileapp.features.content.presentation.news

import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.router.stack.StackNavigation
import analytics.EventHandler
import app.di8.ComponentFactory
import app.navigation.util.createChildStack
import app.news2.NewsFilter
import app.news2.NewsId
import app.news2.WebNewsInfo
import app.ui.utils.observeWithLifecycle
import app.ui.utils.registerStackTag
import app.ui.utils.replaceAllConfiguration
import catalog.di.createNewsListComponent
import catalog.di.createNewsDetailsComponent
import catalog.di.createNewsInfoComponent
import deeplink2.DeepLinkEvents
import app.content.news.NewsActions
import app.detail.ui.ProductsActions
import kotlinx.serialization.Serializable

class RealNewsComponent(
    private val componentContext: ComponentContext,
    newsInfo: WebNewsInfo?,
    filter: NewsFilter?,
    private val onOutput: (NewsComponent.NewsRequest) -> Unit,
    private val componentFactory: ComponentFactory,
    insiderService: EventHandler,
) : NewsComponent, ComponentContext by componentContext {
    private val stack = StackNavigation<ChildConfig>()
    /**
     * newsInfo takes precedence: when both newsInfo and filter are passed, the filter is ignored
     * and the stack starts at WebDetails. createChild builds the child for every configuration,
     * including ones restored through the ChildConfig serializer.
     */
    private val stackState = createChildStack(
        stack,
        ChildConfig.serializer(),
        newsInfo?.let { ChildConfig.WebDetails(it) } ?: ChildConfig.List(filter),
        ::createChild,
    ).also { it.registerStackTag("News") }

    /**
     * The UI reads childStack, which is derived from stackState together with this component's
     * lifecycle.
     */
    override val childStack = stackState.observeWithLifecycle(lifecycle = lifecycle)

    init {
        // Reports the deep link event of the opened web news, if there is one
        DeepLinkEvents.parseDeepLinkEvent(newsInfo?.url)?.let {
            // When parsing yields null, for example because no deep link event is found, the
            // handler is never called.
            insiderService.handle(it)
        }
    }

    /**
     * Only the List and Details children get output callbacks, so the WebDetails child has no way
     * to trigger navigation from here.
     */
    private fun createChild(config: ChildConfig, componentContext: ComponentContext): NewsComponent.Child = when (config) {
        is ChildConfig.List -> NewsComponent.Child.List(
            componentFactory.createNewsListComponent(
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
     * Detail requests stay inside this stack by replacing its configuration through
     * replaceAllConfiguration. Search, category and GarmeLix events leave the stack as
     * NewsRequests for the parent, and any other event is dropped.
     */
    private fun onNewsListOutput(event: NewsActions.NewsEvent) {
        when (event) {
            is NewsActions.NewsEvent.NewsDetailsRequested -> stack.replaceAllConfiguration(ChildConfig.Details(event.newsId))
            is NewsActions.NewsEvent.SearchRequested -> onOutput(NewsComponent.NewsRequest.CatalogSearchRequested)
            is NewsActions.NewsEvent.CategoryRequested -> onOutput(NewsComponent.NewsRequest.ToolbarCategoryRequested(event.categoryCode))
            is NewsActions.NewsEvent.NewsDetailsWebRequested -> stack.replaceAllConfiguration(ChildConfig.WebDetails(event.newsInfo))
            NewsActions.NewsEvent.GarmeLixRequested -> onOutput(NewsComponent.NewsRequest.GarmeLixRequested)
            else -> Unit
        }
    }

    /**
     * Only the two product actions are forwarded, with offerId, productId, source, query and
     * position copied unchanged. Other actions are ignored.
     */
    private fun onNewsDetailsOutput(action: ProductsActions.Action) {
        when (action) {
            is ProductsActions.Action.ProductDetailsRequested -> onOutput(
                NewsComponent.NewsRequest.ProductDetailsRequested(
                    offerId = action.offerId,
                    productId = action.productId,
                    source = action.source,
                    query = action.query,
                    position = action.position,
                ),
            )

            is ProductsActions.Action.TelviDexRequested -> onOutput(
                NewsComponent.NewsRequest.TelviDexRequested(
                    offerId = action.offerId,
                    productId = action.productId,
                    source = action.source,
                    query = action.query,
                    position = action.position,
                ),
            )

            else -> Unit
        }
    }

    /**
     * createChild's when is exhaustive over this sealed interface, so adding a configuration needs
     * a new branch there.
     */
    @Serializable
    sealed interface ChildConfig {
        @Serializable
        data class List(val filter: NewsFilter?) : ChildConfig

        /**
         * Under kotlinx.serialization, NewsId(0) is used when decoded data lacks newsId.
         */
        @Serializable
        data class Details(val newsId: NewsId = NewsId(0)) : ChildConfig

        @Serializable
        data class WebDetails(val newsInfo: WebNewsInfo) : ChildConfig
    }
}
