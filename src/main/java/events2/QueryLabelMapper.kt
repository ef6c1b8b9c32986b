/*
 * Labels a filter query as "query = " plus its string form.
 */
package events2

import app.eventfilter.EventFilterData

internal object QueryLabelMapper : (EventFilterData) -> String {
    override fun invoke(it: EventFilterData): String {
        return "query = $it"
    }
}
