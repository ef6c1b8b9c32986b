/*
 * One shop option in the event filter, with its event count.
 */
package app.eventfilter

import catalog2.ShopCode

data class EventFilterShop(
    val code: ShopCode,
    val name: String,
    val eventAmount: Int,
)
