/*
 * Serializable gift entry of an order; both the image and the found flag may be null.
 */
package com.valnodor.mobileapp.features.orders.data.my_orders.dto.list

import kotlinx.serialization.Serializable

@Serializable
data class OrderGiftResponse(
    val mainImage: String?,
    val isFound: Boolean?,
)
