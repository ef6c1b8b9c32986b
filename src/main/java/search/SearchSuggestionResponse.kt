/*
 * Serializable search-suggestion payload of hints, brands, categories, history queries and a
 * redirect, each nullable.
 */
package search

import kotlinx.serialization.Serializable

@Serializable
class SearchSuggestionResponse(
    val hints: List<String>?,
    val brands: List<BrandResponse>?,
    val categories: List<CategoryResponse>?,
    val historyQueries: List<String>?,
    val redirect: String?
)
