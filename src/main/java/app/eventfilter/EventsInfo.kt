/*
 * Holds one page of news events with total count and next-page flag.
 */
package app.eventfilter

import app.news2.News

data class EventsInfo(
    val events: List<News>,
    val totalAmount: Int,
    val hasNextPage: Boolean
)
