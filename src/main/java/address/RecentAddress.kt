/*
 * Serializable record of one saved address: id, text and default flag.
 */
package address

import kotlinx.serialization.Serializable

@Serializable
data class RecentAddressesResponse(
    val id: Long,
    val address: String,
    val isDefault: Boolean
)
