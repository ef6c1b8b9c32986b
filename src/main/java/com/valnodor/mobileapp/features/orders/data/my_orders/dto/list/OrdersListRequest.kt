/*
 * Serializable body asking for one order-list page; the page size defaults to MY_ORDERS_PAGE_SIZE.
 */
package com.valnodor.mobileapp.features.orders.data.my_orders.dto.list

import kotlinx.serialization.Serializable

@Serializable
class OrdersListRequest(
    val pageNum: Int?,
    val pageSize: Int = MY_ORDERS_PAGE_SIZE
)
