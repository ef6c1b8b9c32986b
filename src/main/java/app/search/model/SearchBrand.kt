/*
 * Immutable brand entry for search results; equality compares id, code and name.
 */
package app.search.model

import catalog2.BrandCode
import catalog2.BrandId

data class SearchBrand(
    val id: BrandId,
    val code: BrandCode,
    val name: String
)
