/*
 * Holds one decoded filter: a name, an optional type string and an optional list of values.
 */
package catalog.filters.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key dataType fills type; AnyqueryFilterType.fromValue returns null for a string it
 * doesn't know.
 */
@Serializable
@SerialName("com.valnodor.mobileapp.features.catalog.data.filters.dto.AnyqueryFilterResponse")
data class AnyqueryFilterResponse(
    val name: String,
    @SerialName("dataType")
    val type: String?,
    val values: List<AnyqueryFilterValuesResponse>?
)
