package app.search.ui

import search2.SearchResult
import catalog2.Category
import catalog2.ProductsData

/**
 * Stateless, so one shared instance serves every combine call; its arguments go into SearchResult
 * unchanged.
 */
class SearchResultStateCombiner private constructor() :
    Function3<ProductsData, List<Any>, List<Category>, SearchResult> {

    override fun invoke(
        productsData: ProductsData,
        popularProducts: List<Any>,
        categories: List<Category>
    ): SearchResult {
        return SearchResult(productsData, popularProducts, categories)
    }

    companion object {

        val instance: SearchResultStateCombiner = SearchResultStateCombiner()
    }
}
