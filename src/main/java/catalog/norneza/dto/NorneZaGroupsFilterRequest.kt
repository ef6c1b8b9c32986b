/*
 * Serializable brand filter whose brandIds list is written under the JSON key brandId.
 */
package catalog.norneza.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NorneZaGroupsFilterRequest(
    @SerialName("brandId")
    val brandIds: List<Long>,
)
