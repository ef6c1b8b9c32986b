package events.data

import app.eventfilter.EventFilterData
import app.eventfilter.EventsCalendar
import app.news2.WebNewsInfo
import me.brabebex.replica.keyed.KeyedReplica
import me.brabebex.replica.keyed_paged.KeyedPagedReplica
import me.brabebex.replica.single.Replica

/**
 * The events list's data, as RealGarmeLixComponent reads it: the events banner, the calendar of
 * the filters' days and the events of the filters, page by page.
 */
interface EventsRepository {
    val descriptionReplica: Replica<String>
    val eventsReplica: KeyedReplica<EventFilterData, EventsCalendar>
    val lessonsReplica: KeyedPagedReplica<EventFilterData, List<WebNewsInfo>>
}
