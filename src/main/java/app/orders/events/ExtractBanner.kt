/*
 * Returns singleBrand from HomeContent data. Null data yields null, and data of any other type
 * throws.
 */
package app.orders.events

import app.ui.utils.LoadableState
import home.club.HomeContent

object ExtractBanner : Function1<LoadableState<*>, Any?> {
    override fun invoke(p1: LoadableState<*>): Any? {
        return (p1.data as HomeContent?)?.singleBrand
    }
}
