/*
 * Returns the loaded list, or an empty list while the data is null.
 */
package app.orders.events

import app.ui.utils.LoadableState

val ListSelector: (LoadableState<*>) -> List<*> = {
    (it.data as List<*>?) ?: emptyList<Any?>()
}
