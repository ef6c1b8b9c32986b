package events.data

import app.eventfilter.EventFilterData
import app.eventfilter.EventFilterInfo
import me.brabebex.replica.keyed.KeyedReplica

/** The brands, shops and cities that hold events for the filters, with the events' count. */
interface EventFiltersRepository {
    val filtersReplica: KeyedReplica<EventFilterData, EventFilterInfo>
}
