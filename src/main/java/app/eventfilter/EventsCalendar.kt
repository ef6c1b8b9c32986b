/*
 * Models a serializable calendar of event days: an optional banner, the ordered day list and the
 * index of the day to open on. Each day can carry further days as upcoming events. The companion
 * builds a thirty-day sample from temp(), which calls upeEvents per index to fill the nested
 * lists.
 */
package app.eventfilter

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valnodor.mobileapp.features.content.domain.events.EventsCalendar")
data class EventsCalendar(
    val banner: String?,
    val days: List<EventsDay>,
    val initialDayIndex: Int,
) {

    @Serializable
    @SerialName("com.valnodor.mobileapp.features.content.domain.events.EventsCalendar.EventsDay")
    data class EventsDay(
        val date: String,
        val name: String,
        val dayOfWeek: String,
        val isPast: Boolean,
        val hasEvents: Boolean,
        val upcomingEvents: List<EventsDay>
    )

    companion object {
        /**
         * initialDayIndex 3 selects the fourth generated day, dated 4-09-2024, and must stay below
         * the 30 entries temp() returns.
         */
        val sample = EventsCalendar(
            banner = "https://static.mk.ru/upload/entities/2023/10/13/04/articles/detailPicture/2a/c1/5d/e0/b898cf376613b8516334e5d40b03e9bd.jpg",
            temp().toList(),
            initialDayIndex = 3
        )
        fun temp(): MutableList<EventsDay> {
            val a = mutableListOf<EventsDay>()
            for (i in 0..29) {
                // For i = 0 the day is dated 1-09-2024 and is past; only i 0 and 1 are past, and
                // only i 7 gets hasEvents false.
                a += EventsDay(
                    date = "${i + 1}-09-2024",
                    name = "${i + 1} августа",
                    dayOfWeek = "день недели",
                    isPast = i == 0 || i == 1,
                    hasEvents = i != 7,
                    upcomingEvents = upeEvents(i)
                )
            }
            return a
        }
        // Only the day at index 7 lists upcoming events.
        fun upeEvents(i: Int): List<EventsDay> {
            // At i = 7 it returns two days, dated 7-09-2024 and 9-09-2024, each with an empty
            // nested list.
            if (i != 7) return emptyList()
            else return listOf(
                EventsDay(
                    date = "${i}-09-2024",
                    name = "${i} августа",
                    dayOfWeek = "день недели",
                    isPast = false,
                    hasEvents = true,
                    upcomingEvents = emptyList()
                ),
                EventsDay(
                    date = "${i + 2}-09-2024",
                    name = "${i + 2} августа",
                    dayOfWeek = "день недели",
                    isPast = false,
                    hasEvents = true,
                    upcomingEvents = emptyList()
                ),
            )
        }
    }
}
