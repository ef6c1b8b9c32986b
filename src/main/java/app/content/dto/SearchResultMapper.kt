/*
 * Turns server event responses into News. toEventPage maps each response with toEvent, can sort
 * the list by dateTo, and wraps it with the server's total. toEvent parses the dates and decides
 * availability from today's local date.
 */
package app.content.dto

import app.eventfilter.SortOrder
import app.format.parseTimestamp
import app.network.DataWrapperWithMeta
import app.news2.News
import app.news2.NewsId
import app.news2.NewsType
import app.ui.utils.checkUrl
import app.ui.utils.orZero
import catalog2.PageWithTotalAmount
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

private const val SERVER_PAGE_SIZE = 20

fun DataWrapperWithMeta<List<GetEventResponse>, EventsMeta>.toEventPage(
  eventType: NewsType,
  sortOrder: SortOrder?
): PageWithTotalAmount<News> {
  var events = data.map { it.toEvent(eventType) }

   events = when (sortOrder) {
    SortOrder.Ascending ->
      events.sortedWith(AscendingComparator<News>())

    SortOrder.Descending ->
      events.sortedWith(DescendingComparator<News>())

    else -> events
  }

  // A next page is reported only when this page holds at least 20 items, so 19 items marks the
  // last page, and a missing total becomes zero.
  return PageWithTotalAmount(
    totalAmount = meta.pagination.total.orZero(),
    items = events,
    hasNextPage = events.size >= SERVER_PAGE_SIZE
  )
}


fun GetEventResponse.toEvent(eventType: NewsType): News {
  val nowDate = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date
  val dateFrom = dateFrom?.parseTimestamp()

  val parsedDateTo = dateTo?.parseTimestamp()?.takeIf { date ->
    // NOTE: a date_to in year 2999 is treated as "no limit"
    date.year != 2999
  }
  // An event with no limit or no usable end date is always available; otherwise it stays available
  // up to and including its end date.
  val isOngoing = if (hasNoLimit || parsedDateTo == null) {
    true
  } else {
    nowDate <= parsedDateTo
  }
  val previewImageUrl = previewMobileImage ?: mobileImage
  return News(
    id = NewsId(id), // from json it's original API id
    title = name,
    description = description,
    previewImageUrl = previewImageUrl,
    imageUrl = mobileImage,
    dateFrom = dateFrom,
    dateTo = parsedDateTo,
    richContent = null,
    url = url?.checkUrl(),
    type = eventType,
    available = isOngoing,
  )
}
