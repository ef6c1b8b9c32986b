/*
 * Serializable nameplate filter entry: code, display name and an optional amount.
 */
package catalog.filters.dto

import kotlinx.serialization.Serializable

@Serializable
data class NameplateResponse(
    val code: String,
    val name: String,
    val amount: Int?
)
