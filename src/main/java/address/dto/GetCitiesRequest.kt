/*
 * Serializable city search request; the query is serialized under the key "address".
 */
package address.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetCitiesRequest(
    @SerialName("address")
    val query: String?,
)
