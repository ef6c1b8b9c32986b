/*
 * Returns beautyServices from HomeContent data. Null data yields null, and data of any other type
 * throws.
 */
package app.orders.events

import app.ui.utils.LoadableState
import home.club.HomeContent

object ExtractHeader : Function1<LoadableState<*>, Any?> {
    override fun invoke(p1: LoadableState<*>): Any? {
        return (p1.data as HomeContent?)?.beautyServices
    }
}
