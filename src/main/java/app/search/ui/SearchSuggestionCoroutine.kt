/*
 * Opens product details when a loaded search result holds a product that exactly matches the query
 * text. The query is compared against each product's vendor code and name, and only the first
 * match is used. The match is skipped if its offer id already equals sortingPosition.
 */
package app.search.ui

import app.ui.utils.LoadableState
import catalog2.SearchQueryData
import catalog2.SourceData
import search2.SearchResult

class SearchSuggestionCoroutine(private val component: RealSearchResultComponent) :
    suspend (LoadableState<SearchResult>) -> Unit {

    override suspend fun invoke(state: LoadableState<SearchResult>) {
        // A state that has no data yet does nothing.
        val searchResult = state.data ?: return
        // Open the first product whose vendor code or name equals the query, unless it is the one already opened
        val matchedProduct = searchResult.productsData?.products
            ?.firstOrNull { product ->
                val query = component.searchQuery.value
                query == product.vendorCode || query == product.name
            }
            ?.takeIf { it.offerId.value != component.sortingPosition.value }
        matchedProduct?.run {
            // Stored before emitting, so a later identical result fails the takeIf check and is
            // not opened again.
            component.sortingPosition.value = offerId.value
            component.onOutput(
                SearchResultComponent.SearchResultIntent.ProductDetailsRequested(
                    offerId = offerId,
                    productId = productId,
                    query = SearchQueryData(component.searchQuery.value),
                    source = SourceData("search"),
                    null
                )
            )
        }
    }
}
