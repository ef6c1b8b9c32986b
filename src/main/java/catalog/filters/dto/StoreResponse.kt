/*
 * Serializable store entry; code, name and amount are non-null without defaults, so each is
 * required.
 */
package catalog.filters.dto

import kotlinx.serialization.Serializable

@Serializable
data class StoreResponse(
    val code: String,
    val name: String,
    val amount: Int
)
