/*
 * Fills a lazy column with the search screen's sections in a fixed order: history, popular
 * queries, brands, then categories, each added only when its list is non-empty. History also needs
 * empty search text, and the query and category headers need popularResults. The brands header
 * always comes with brands. A spacer goes before brands or categories only when an earlier
 * non-history section has items. Every section keys its rows with a label object and uses a null
 * content type.
 */
package app.ui.widgets

import androidx.compose.runtime.k0_2
import app.search.model.SearchSuggestion

class SearchLazyListContent(
    private val viewModel: SearchComponent,
    private val searchState: SearchSuggestion,
    private val history: androidx.compose.runtime.State<*>,
) : (A.L_2) -> Unit {

    override fun invoke(lazyColumn: A.L_2) {
        // The history is only shown while the search text is empty.
        if ((viewModel.searchStore.text.value as CharSequence).length == 0) {
            if (!(history.value as List<*>).isEmpty()) {
                val header = HistoryHeaderItem(viewModel)
                // Fixed items use literal keys such as historyHeader, spacerHistory, spacer1 and
                // spacer2, and keys within one lazy column must differ.
                A.L_2.b(lazyColumn, "historyHeader", Z.b_2(-1127518901, header, true), 2)
                val value = history.value as List<*>
                val size = value.size
                val historyKey: SearchHistoryLabel? = SearchHistoryLabel
                // historyKey is a non-null object, so itemKey is always set. SearchHistoryLabel
                // returns a string, so the non-null assertion holds.
                val itemKey = if (historyKey != null) { i: Int -> ItemAccessor(historyKey, value, 0)(i)!! } else null
                val contentType = { i: Int -> NullItemTypeLambda(value[i]) }
                val content = HistoryItems(value, viewModel)
                // History keys come from the entry text, and lazy lists reject duplicate keys, so
                // history entries must be distinct strings.
                lazyColumn.a(size, itemKey, contentType, Z.b_2(-632812321, content, true))
                A.L_2.b(lazyColumn, "spacerHistory", ComposableSingletons.firstSectionSpacer, 2)
            }
        }
        val queriesEmpty = searchState.queries.isEmpty()
        // popularResults only decides whether the query and category headers appear; the rows are
        // added either way.
        val showHeaders = searchState.popularResults
        val queries = searchState.queries
        if (!queriesEmpty) {
            if (showHeaders) {
                A.L_2.b(lazyColumn, "popularQueriesHeader", ComposableSingletons.firstSectionLabel, 2)
            }
            val size = queries.size
            val queryKey: QueryLabel? = QueryLabel
            // A query key includes the query's toString, so two queries with equal value but
            // different toString output get different keys.
            val itemKey = if (queryKey != null) { i: Int -> queryKey(queries[i]) } else null
            val contentType = { i: Int -> NullQueryKeyLambda(queries[i]) }
            val content = PopularQueryItems(queries, viewModel)
            lazyColumn.a(size, itemKey, contentType, Z.b_2(-632812321, content, true))
        }
        val noQueries = queries.isEmpty()
        val brands = searchState.brands
        // Example: 2 queries and 0 brands add no spacer1, and 0 queries with 3 brands add none
        // either.
        if (!noQueries && !brands.isEmpty()) {
            A.L_2.b(lazyColumn, "spacer1", ComposableSingletons.secondSectionSpacer, 0)
        }
        if (!brands.isEmpty()) {
            // The brands header is added whenever brands exist, whatever popularResults holds.
            A.L_2.b(lazyColumn, "brandsHeader", ComposableSingletons.secondSectionLabel, 0)
            val size = brands.size
            val brandKey: BrandLabel? = BrandLabel
            val itemKey = if (brandKey != null) { i: Int -> brandKey(brands[i]) } else null
            val contentType = { i: Int -> NullCategoryKeyLambda(brands[i]) }
            // BrandAndQueryItems' brand case (0), inline: that class also holds the orders list's rows.
            val content = { _: A.f_2, i: Int, c: androidx.compose.runtime.Composer, _: Int ->
                ActionText(0, 4, c, null, brands[i].name) { viewModel.onBrandClick(brands[i].code) }
            }
            lazyColumn.a(size, itemKey, contentType, Z.b_2(-632812321, content, true))
        }
        val noQueriesBeforeCategories = queries.isEmpty()
        val categories = searchState.categories
        // Example: 0 queries, 3 brands and 4 categories add spacer2. 0 queries, 0 brands and 4
        // categories add none, so the categories come first.
        if ((!noQueriesBeforeCategories || !brands.isEmpty()) && !categories.isEmpty()) {
            A.L_2.b(lazyColumn, "spacer2", ComposableSingletons.thirdSectionSpacer, 0)
        }
        if (!categories.isEmpty()) {
            if (showHeaders) {
                A.L_2.b(lazyColumn, "popularCategoriesHeader", ComposableSingletons.thirdSectionLabel, 2)
            }
            val size = categories.size
            val categoryKey: CategoryLabel? = CategoryLabel
            val itemKey = if (categoryKey != null) { i: Int -> categoryKey(categories[i]) } else null
            val contentType = { i: Int -> NullItemKeyLambda(categories[i]) }
            val content = CategoryItems(categories, viewModel)
            // Categories are the last section, so nothing follows them in the column.
            lazyColumn.a(size, itemKey, contentType, Z.b_2(-632812321, content, true))
        }
    }
}
