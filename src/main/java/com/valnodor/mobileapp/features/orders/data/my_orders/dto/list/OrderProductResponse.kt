/*
 * Decodes one order product from JSON; id is read from "productId", and each field accepts null.
 */
package com.valnodor.mobileapp.features.orders.data.my_orders.dto.list

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OrderProductResponse(
    @SerialName(value = "productId")
    val id: Int?,
    val mainImage: String?,
    val isFound: Boolean?
)
