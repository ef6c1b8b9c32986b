package app.ui.widgets

import androidx.compose.runtime.k0_2
import app.catalog.IndexedMapLambda
import app.catalog.ListIndexLambda
import app.catalog.MultiCaseLambda
import app.detail.ui.ListItemLambda
import app.items.ListItemsContent
import app.keys.ItemKeyLambda
import app.product.ProductFlags
import app.search.model.SearchSuggestion

class SearchLazyListContent(
    private val viewModel: SearchComponent,
    private val searchState: SearchSuggestion,
    private val history: k0_2<*>,
) : (A.L_2) -> Unit {

    /**
     * Sections appear in this order: history, popular queries, brands, categories. Each is added
     * only when its list is not empty.
     */
    override fun invoke(lazyColumn: A.L_2) {
        // The history is only shown while the search text is empty.
        if ((viewModel.searchStore.text.value as CharSequence).length == 0) {
            if (!(history.value as List<*>).isEmpty()) {
                val header = HistoryHeaderItem(viewModel)
                // The fixed item keys such as "historyHeader" and "spacer1" must be unique within
                // the whole list.
                A.L_2.b(lazyColumn, "historyHeader", Z.b_2(-1127518901, header, true), 2)
                val value = history.value as List<*>
                val size = value.size
                val historyKey: SearchHistoryLabel? = SearchHistoryLabel
                val itemKey = if (historyKey != null) ItemAccessor(historyKey, value, 0) else null
                val contentType = ListIndexLambda(NullItemTypeLambda, 3, value)
                val content = ListItemsContent(value, viewModel, 1)
                // Item keys carry a prefix per section ("search history ", "query ", and the ones
                // for brands and categories), so the same text in two sections cannot give the
                // same key.
                lazyColumn.a(size, itemKey, contentType, Z.b_2(-632812321, content, true))
                A.L_2.b(lazyColumn, "spacerHistory", ComposableSingletons.spacerHistory, 2)
            }
        }
        val queriesEmpty = searchState.queries.isEmpty()
        val showHeaders = searchState.showHeaders
        val queries = searchState.queries
        if (!queriesEmpty) {
            // Headers for popular queries and categories depend on showHeaders, but the brands
            // header is always shown.
            if (showHeaders) {
                A.L_2.b(lazyColumn, "popularQueriesHeader", ComposableSingletons.popularQueriesHeader, 2)
            }
            val size = queries.size
            val queryKey: QueryLabel? = QueryLabel
            val itemKey = if (queryKey != null) ItemKeyLambda(queryKey, 3, queries) else null
            val contentType = I.e0_2(NullQueryKeyLambda, 3, queries)
            val content = PopularQueryItems(queries, viewModel)
            lazyColumn.a(size, itemKey, contentType, Z.b_2(-632812321, content, true))
        }
        val noQueries = queries.isEmpty()
        val brands = searchState.brands
        // spacer1 goes between queries and brands only when both lists have items.
        if (!noQueries && !brands.isEmpty()) {
            A.L_2.b(lazyColumn, "spacer1", ComposableSingletons.spacer1, 2)
        }
        if (!brands.isEmpty()) {
            A.L_2.b(lazyColumn, "brandsHeader", ComposableSingletons.brandsHeader, 2)
            val size = brands.size
            val brandKey: BrandLabel? = BrandLabel
            val itemKey = if (brandKey != null) IndexedMapLambda(brandKey, brands, 1) else null
            val contentType = ProductFlags(NullCategoryKeyLambda, brands, 5)
            val content = BrandAndQueryItems(brands, 0, viewModel)
            lazyColumn.a(size, itemKey, contentType, Z.b_2(-632812321, content, true))
        }
        val noQueriesBeforeCategories = queries.isEmpty()
        val categories = searchState.categories
        // spacer2 goes before categories only when something was shown above them, either queries
        // or brands.
        if ((!noQueriesBeforeCategories || !brands.isEmpty()) && !categories.isEmpty()) {
            A.L_2.b(lazyColumn, "spacer2", ComposableSingletons.spacer2, 2)
        }
        if (!categories.isEmpty()) {
            if (showHeaders) {
                A.L_2.b(lazyColumn, "popularCategoriesHeader", ComposableSingletons.popularCategoriesHeader, 2)
            }
            val size = categories.size
            val categoryKey: CategoryLabel? = CategoryLabel
            val itemKey = if (categoryKey != null) ListItemLambda(categoryKey, 1, categories) else null
            val contentType = MultiCaseLambda(NullItemKeyLambda, categories, 1)
            val content = CategoryItems(categories, viewModel)
            lazyColumn.a(size, itemKey, contentType, Z.b_2(-632812321, content, true))
        }
    }
}
