/*
 * Holds the default number of orders asked for per list page.
 */
package com.valnodor.mobileapp.features.orders.data.my_orders.dto.list

internal const val MY_ORDERS_PAGE_SIZE = 10
