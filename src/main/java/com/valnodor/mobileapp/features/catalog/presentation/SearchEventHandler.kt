/*
 * Handles intents from the search-result screen. Product details and filters replace the stack.
 * TelviDex is emitted through onOutput. A category pick pushes another SearchResult whose initial
 * selection is just that category. SearchRequested pops back and works on the Search child that
 * becomes active. The handler holds only the component reference.
 */
package com.valnodor.mobileapp.features.catalog.presentation

import com.arkivanov.decompose.router.stack.pop
import app.search.ui.SearchResultComponent.SearchResultIntent
import app.ui.utils.pushConfiguration
import app.ui.utils.replaceAllConfiguration
import filter.FilterTarget
import com.valnodor.mobileapp.features.catalog.presentation.RealCatalogComponent.ChildConfig

/** Обработчик выходных событий дочернего SearchResultComponent. */
internal class SearchEventHandler(
    private val component: RealCatalogComponent,
) : (SearchResultIntent) -> Unit {

    override fun invoke(intent: SearchResultIntent) {
        val stack = component.stack
        when (intent) {
            is SearchResultIntent.ProductDetailsRequested -> stack.replaceAllConfiguration(
                ChildConfig.ProductDetails(
                    offerId = intent.offerId,
                    query = intent.query,
                    position = intent.position,
                    productId = intent.productId,
                    productAnimationInfo = null,
                    source = intent.source,
                ),
            )
            is SearchResultIntent.TelviDexRequested -> {
                // The fields are copied one for one into the same request type the other catalog
                // handlers emit.
                component.onOutput(
                    CatalogComponent.Request.TelviDexRequested(
                        offerId = intent.offerId,
                        source = intent.source,
                        position = intent.position,
                        productId = intent.productId,
                        query = intent.query,
                    ),
                )
            }
            is SearchResultIntent.SearchRequested -> {
                // The pop runs before the lookup, so the cast sees the child below the search
                // result. If that child is not Search, the cast gives null and the text and focus
                // calls are skipped.
                stack.pop()
                val config = component.childStack.value.active.instance
                val searchComponent = (config as? CatalogComponent.Child.Search)?.component

                // With clearQuery set, the stored search text is reset before focus is requested.
                // Without it, the previous text stays.
                if (intent.clearQuery) {
                    searchComponent?.searchStore?.setText("")
                }
                // Focus is requested in both cases, always after any reset, so the search field is
                // ready for input again.
                searchComponent?.searchStore?.requestFocus()
            }
            is SearchResultIntent.FilterRequested -> stack.replaceAllConfiguration(
                ChildConfig.Filter(
                    filterTarget = FilterTarget.Search(
                        searchQuery = intent.query,
                        categories = intent.selectedCategoryCodes,
                    ),
                    initialFilters = intent.selectedFilters,
                    preconfiguredCategories = intent.preconfiguredCategories,
                ),
            )
            is SearchResultIntent.CategoryRequested -> stack.pushConfiguration(
                ChildConfig.SearchResult(
                    searchQuery = intent.searchQuery,
                    initialSelectedCategories = setOf(intent.categoryCode),
                ),
            )
        }
    }
}
