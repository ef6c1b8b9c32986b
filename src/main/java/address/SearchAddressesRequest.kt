/*
 * Serializable request body carrying the address text to search for, which may be null.
 */
package address

import kotlinx.serialization.Serializable

@Serializable
data class SearchAddressesRequest(
    val address: String?,
)
