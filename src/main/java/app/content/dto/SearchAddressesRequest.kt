/*
 * Serializable request carrying one nullable address string for an address search.
 */
package app.content.dto

import kotlinx.serialization.Serializable

@Serializable
data class SearchAddressesRequest(
    val address: String?,
)
