package events2

import app.eventfilter.EventFilterData
import app.eventfilter.EventsInfo
import paging.ProductsPage

private object FilterStateCombiner : (EventFilterData, ProductsPage) -> EventsInfo {
    override fun invoke(query: EventFilterData, data: ProductsPage): EventsInfo {
        return EventsInfo(
            totalCount = data.pages.firstOrNull()?.totalAmount ?: 0,
            events = data.items,
            hasNextPage = data.hasNextPage,
        )
    }
}
