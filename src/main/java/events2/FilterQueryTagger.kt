/*
 * Builds the tag "filters = " followed by the filter's toString output.
 */
package events2

import app.eventfilter.EventFilterData

internal object FilterQueryTagger : (EventFilterData) -> String {
    override fun invoke(query: EventFilterData): String {
        return "filters = $query"
    }
}
