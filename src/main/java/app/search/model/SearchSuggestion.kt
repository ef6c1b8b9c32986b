/*
 * Groups the suggested queries, brands, categories and history for one query string, plus a
 * nullable redirect and a `popularResults` flag.
 */
package app.search.model

import catalog2.SearchQuery

data class SearchSuggestion(
    val popularResults: Boolean,
    val queries: List<SearchQuery>,
    val brands: List<SearchBrand>,
    val categories: List<SearchCategory>,
    val history: List<String>,
    val redirect: String?,
    val query: String,
){
    class SearchSuggestionMarker(

    )
}
