/*
 * Reads clubsContent from loaded HomeContent and yields null while the data is absent.
 */
package app.orders.events

import app.ui.utils.LoadableState
import home.club.HomeContent

val SectionDSelector: (LoadableState<*>) -> Any? = {
    (it.data as HomeContent?)?.clubsContent
}
