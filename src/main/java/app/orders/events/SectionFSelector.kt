/*
 * Reads brandAdContent from loaded HomeContent; the result is null when the data is null, which
 * ItemsSelector2 turns into an empty list.
 */
package app.orders.events

import app.ui.utils.LoadableState
import catalog2.BrandAdContent
import home.club.HomeContent

val SectionFSelector: (LoadableState<*>) -> BrandAdContent? = {
    (it.data as HomeContent?)?.brandAdContent
}
