/*
 * Serializable shape of an offline store in an order list response; its name may be null.
 */
package com.valnodor.mobileapp.features.orders.data.my_orders.dto.list

import kotlinx.serialization.Serializable

@Serializable
data class OfflineOrderStoreResponse(
    val name: String?,
    val address: String
)
