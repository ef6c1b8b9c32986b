/*
 * Merges a products page, a product list and a category list into one SearchResult, serving as the
 * combining function of the search result loader.
 */
package app.search.ui

import search2.SearchResult
import catalog2.Category
import catalog2.Product
import catalog2.ProductsData
import catalog2.ProductsPageResult

class SearchResultStateCombiner private constructor() :
    Function3<ProductsPageResult, List<Product>, List<Category>, SearchResult> {

    override fun invoke(
        page: ProductsPageResult,
        popularProducts: List<Product>,
        categories: List<Category>
    ): SearchResult {
        // Only the total, items and next-page flag of the page are kept in ProductsData, while
        // both lists pass through unchanged.
        return SearchResult(ProductsData(page.total, page.items, page.hasNextPage), popularProducts, categories)
    }

    companion object {

        val instance: SearchResultStateCombiner = SearchResultStateCombiner()
    }
}
