/*
 * Reads eventsInfo from loaded HomeContent and yields null when no data has loaded.
 */
package app.orders.events

import app.ui.utils.LoadableState
import home.club.HomeContent

val SectionESelector: (LoadableState<*>) -> Any? = {
    (it.data as HomeContent?)?.eventsInfo
}
