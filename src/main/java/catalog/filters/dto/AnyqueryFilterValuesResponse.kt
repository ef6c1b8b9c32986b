/*
 * Holds one filter value that can nest further values in children, so the values form a tree of
 * any depth.
 */
package catalog.filters.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Null children and null value are both allowed.
 */
@Serializable
@SerialName("com.valnodor.mobileapp.features.catalog.data.filters.dto.AnyqueryFilterValuesResponse")
data class AnyqueryFilterValuesResponse(
    val id: String,
    val name: String,
    val value: Int?,
    val children: List<AnyqueryFilterValuesResponse>?
)
