/*
 * Serializable filter-info request: query, deviceId and filters are nullable, and anyqueryFilters
 * and mainSearch take their defaults when missing from input.
 */
package catalog.filters.dto

import app.catalog.carousel.FilterRequest
import kotlinx.serialization.Serializable

@Serializable
data class FilterInfoRequest(
    val query: String?,
    val deviceId: String?,
    val filters: FilterRequest?,
    val anyqueryFilters: List<String>? = null,
    val mainSearch: Boolean = false
)
