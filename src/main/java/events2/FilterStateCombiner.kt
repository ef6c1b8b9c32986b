/*
 * Turns loaded paged news into EventsInfo, ignoring the query. The total comes from the first
 * page, or 0 before any page loads; items and hasNextPage pass through.
 */
package events2

import app.eventfilter.EventFilterData
import app.eventfilter.EventsInfo
import app.news2.News
import catalog2.PageWithTotalAmount
import me.brabebex.replica.paged.PagedData

internal object FilterStateCombiner : (EventFilterData, PagedData<News, PageWithTotalAmount<News>>) -> EventsInfo {
    override fun invoke(query: EventFilterData, data: PagedData<News, PageWithTotalAmount<News>>): EventsInfo {
        return EventsInfo(
            totalAmount = data.pages.firstOrNull()?.totalAmount ?: 0,
            events = data.items,
            hasNextPage = data.hasNextPage,
        )
    }
}
