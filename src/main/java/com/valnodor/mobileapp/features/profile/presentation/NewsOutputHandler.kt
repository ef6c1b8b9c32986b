/*
 * Routes requests from the news screen. Catalog search, product details and TelviDex go outward, a
 * toolbar category opens via openCategory, and GarmeLix rebuilds the profile stack.
 */
package com.valnodor.mobileapp.features.profile.presentation

import com.valnodor.mobileapp.features.content.presentation.news.NewsComponent
import com.valnodor.mobileapp.features.profile.presentation.RealProfileComponent.ChildConfig
import com.arkivanov.decompose.router.stack.replaceAll

internal class NewsOutputHandler(
    private val receiver: RealProfileComponent,
) : (NewsComponent.NewsRequest) -> Unit {

    override fun invoke(event: NewsComponent.NewsRequest) {
        // ProductDetailsRequested and TelviDexRequested build their requests from the same five
        // fields in the same order: offerId, productId, query, source and position.
        when (event) {
            NewsComponent.NewsRequest.CatalogSearchRequested ->
                receiver.onOutput(ProfileComponent.Request.CatalogRequested(true))

            is NewsComponent.NewsRequest.ToolbarCategoryRequested -> receiver.openCategory(
                code = event.categoryCode.value,
            )

            is NewsComponent.NewsRequest.ProductDetailsRequested ->
                receiver.onOutput(
                    ProfileComponent.Request.ProductDetailsRequested(
                        event.offerId,
                        event.productId,
                        event.query,
                        event.source,
                        event.position,
                    ),
                )

            is NewsComponent.NewsRequest.TelviDexRequested ->
                receiver.onOutput(
                    ProfileComponent.Request.TelviDexRequested(
                        event.offerId,
                        event.productId,
                        event.query,
                        event.source,
                        event.position,
                    ),
                )

            // Decompose's replaceAll swaps the whole stack for these two entries, leaving
            // Events(null) active on top of Main, so popping the events screen leaves Main in
            // place.
            NewsComponent.NewsRequest.GarmeLixRequested -> receiver.stack.replaceAll(
                ChildConfig.Main,
                ChildConfig.Events(null),
            )
        }
    }
}
