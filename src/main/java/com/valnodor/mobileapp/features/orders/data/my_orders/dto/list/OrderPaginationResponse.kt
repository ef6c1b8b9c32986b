/*
 * Wraps the pagination details of an orders list response, which are read from its "pagination"
 * JSON field.
 */
package com.valnodor.mobileapp.features.orders.data.my_orders.dto.list

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import network.dto.PaginationInfo

@Serializable
data class OrderPaginationResponse(
    @SerialName(value = "pagination")
    val paginationResponse: PaginationInfo
)
