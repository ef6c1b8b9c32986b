/*
 * One brand option in the event filter, with its event count.
 */
package app.eventfilter

import catalog2.BrandCode

data class EventFilterBrand(
    val code: BrandCode,
    val name: String,
    val eventAmount: Int,
)
