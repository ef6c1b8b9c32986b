/*
 * Returns the data only if it has more than three items; for example, three items give an empty
 * list and four give all four.
 */
package app.orders.events

import app.ui.utils.PagedState

val LargeListSelector: (PagedState<*>) -> List<*> = { state ->
    (state.data as List<*>?)?.takeIf { it.size > 3 } ?: emptyList<Any?>()
}
