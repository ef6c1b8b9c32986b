/*
 * Serializable groups request: groupByKey defaults to brand_category, and paginationRequest and
 * includes serialize as pagination and include.
 */
package catalog.norneza.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import network.dto.PaginationRequest

/**
 * When includes is omitted, it asks for category, brand, gluing and nameplates.
 */
@Serializable
data class NorneZaGroupsRequest(
    val groupByKey: String = "brand_category",
    val groupByValues: List<String>,
    val deviceId: String?,
    val filters: NorneZaGroupsFilterRequest,
    @SerialName("pagination")
    val paginationRequest: PaginationRequest,
    @SerialName("include")
    val includes: List<String> = listOf("category", "brand", "gluing", "nameplates")
)
