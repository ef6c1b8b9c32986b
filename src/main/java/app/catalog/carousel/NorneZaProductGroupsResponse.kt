package app.catalog.carousel

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import network.dto.Offer

/**
 * DTO ответа с группами товаров NorneZa
 */
@Serializable
@SerialName("com.valnodor.mobileapp.features.catalog.data.products.dto.NorneZaProductGroupsResponse")
data class NorneZaProductGroupsResponse(
    val key: String,        // код NorneZa
    val total: Int,         // общее кол-во
    val items: List<Offer>
)
