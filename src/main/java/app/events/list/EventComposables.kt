/*
 * Compose UI for an events list screen. EventList picks one of two layouts based on the selected
 * day. If that day has events, it shows a paged list whose content comes from
 * CalendarStateContent. Otherwise it shows a zero-count header and a FilterChips block of nearby
 * days to pick from. EventsContent draws a count header, then an EventItem per event plus a
 * next-page loader, or an EmptyState when there are no events. EventItem measures its own height
 * so that unavailable events can be dimmed with an overlay of exactly that size.
 */
package app.events.list

import A.O_2
import app.R
import app.banner2.NextPageLoader
import app.banner2.PagedList
import app.banner2.PlaceholderIcon
import app.categoryinfo.CategoriesButtonCallback
import app.eventfilter.EventFilterData
import app.eventfilter.EventsCalendar
import app.eventfilter.EventsInfo
import garmelix.ActionFunctionAdapter
import garmelix.EventClickAdapter
import garmelix.EventFunctionAdapter
import garmelix.FilterFunctionAdapter
import app.images.AppImage
import app.news2.News
import app.paging.FetchState
import app.theme.CustomTheme
import app.ui.utils.LoadableState
import app.ui.utils.PagedState
import app.widgets.AppButton
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

/**
 * Lays out the filter chip row, then one of two bodies. Callbacks pass straight through to the
 * child composables.
 */
@Composable
fun EventList(
    modifier: Modifier,
    selectedFilters: EventFilterData,
    eventPagedState: PagedState,
    selectedEventsDay: EventsCalendar.EventsDay?,
    scrollState: O_2,
    onRefresh: EventFunctionAdapter,
    onLoadNext: CategoriesButtonCallback,
    onEventsDayClick: (EventsCalendar.EventsDay) -> Unit,
    onEventClick: EventClickAdapter,
    onFilterClick: FilterFunctionAdapter,
    onClearFiltersClick: ActionFunctionAdapter,
    nearestEventsDay: LoadableState<List<EventsCalendar.EventsDay>>,
) {
    Column(modifier = modifier.fillMaxSize()) {
        FilterChipRow(selectedFilters, onFilterClick)
        // A null selected day and a day whose hasEvents is false both go to the else branch. The
        // paged list is built only when there is a day with events to page through.
        if (selectedEventsDay != null && selectedEventsDay.hasEvents) {
            // The minimum height of 380dp keeps the list area from collapsing while it has little
            // content. The refresh lambda just invokes onRefresh.
            PagedList(
                eventPagedState,
                Modifier.heightIn(min = 380.dp),
                { onRefresh() }
            ) {
                CalendarStateContent(
                    pagedState = eventPagedState,
                    onLoadNext = onLoadNext,
                    onEventClick = onEventClick,
                    scrollController = scrollState,
                    onClearFiltersClick = onClearFiltersClick,
                    selectedFilters = selectedFilters
                )
            }
        } else {
            Row(modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp)) {
                // Quantity 0 selects the zero or other plural form, and 0 is also the format
                // argument, so the header reads as a count of none.
                Text(
                    text = pluralStringResource(R.plurals.favorite_events_title, 0, 0),
                    modifier = Modifier.weight(1f),
                    color = CustomTheme.colors.text.primary,
                    textAlign = TextAlign.Start,
                    style = CustomTheme.typography.body.bold,
                )
                // Both slides use the full width as the offset, so the button slides in from the
                // right edge and back out to it. It is shown only while selectedFilters is
                // non-empty.
                AnimatedVisibility(
                    visible = !selectedFilters.isEmpty(),
                    enter = slideInHorizontally { it },
                    exit = slideOutHorizontally { it }
                ) {
                    ClearFiltersButton(onClearFiltersClick)
                }
            }
            // isClearFilterVisible uses the same non-empty-filters test as the button above, so
            // the subtitle and the button stay in agreement.
            FilterChips(
                modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp),
                selectedEventsDay = selectedEventsDay,
                onEventsDayClick = onEventsDayClick,
                nearestEventsDay = nearestEventsDay,
                isClearFilterVisible = !selectedFilters.isEmpty()
            )
        }
    }
}

/**
 * Shows a centred subtitle and a horizontal row of day options taken from nearestEventsDay.data.
 * Tapping an option reports that day to onEventsDayClick.
 */
@Composable
fun FilterChips(
    modifier: Modifier,
    selectedEventsDay: EventsCalendar.EventsDay?,
    onEventsDayClick: (EventsCalendar.EventsDay) -> Unit,
    nearestEventsDay: LoadableState<List<EventsCalendar.EventsDay>>,
    isClearFilterVisible: Boolean
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val days = nearestEventsDay.data
        Text(
            text = stringResource(
                if (days != null && days.isNotEmpty()) {
                    if (isClearFilterVisible) {
                        R.string.favorite_events_empty_filter_subtitle
                    } else {
                        R.string.favorite_events_subtitle
                    }
                } else R.string.favorite_events_empty_favorites_subtitle,
                selectedEventsDay?.title ?: ""
            ),
            modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
            color = CustomTheme.colors.text.primary,
            textAlign = TextAlign.Center,
            style = CustomTheme.typography.body.bold
        )
        Row {
            // Null data renders an empty row. An 8dp spacer goes before every option except the
            // first, so three days yield two gaps.
            nearestEventsDay.data?.forEachIndexed { index, eventsDay ->
                if (index > 0) Spacer(modifier = Modifier.width(8.dp))
                FilterOption(null, eventsDay.title, eventsDay.isSelected, false, true) {
                    onEventsDayClick(eventsDay)
                }
            }
        }
    }
}

/**
 * Renders a header with the event count and an animated clear-filters button, then either the
 * event rows or an empty state.
 */
@Composable
fun EventsContent(
    eventsInfo: EventsInfo,
    pagedState: PagedState,
    onEventClick: EventClickAdapter,
    onClearFiltersClick: ActionFunctionAdapter,
    isClearFilterVisible: Boolean,
) {
    Column {
        Row(modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp)) {
            // eventsInfo.count is passed both as the plural quantity and as the format argument.
            // With a count of 1 that gives the singular form showing "1".
            Text(
                text = pluralStringResource(R.plurals.favorite_events_title, eventsInfo.count, eventsInfo.count),
                modifier = Modifier.weight(1f),
                color = CustomTheme.colors.text.primary,
                style = CustomTheme.typography.body.bold,
            )
            AnimatedVisibility(
                visible = isClearFilterVisible,
                enter = slideInHorizontally { it },
                exit = slideOutHorizontally { it }
            ) {
                ClearFiltersButton(onClearFiltersClick)
            }
        }
        // The event rows are emitted directly in this Column with no lazy list, so every event in
        // eventsInfo.events is composed at once.
        eventsInfo.events.let { items ->
            if (items.isNotEmpty()) {
                items.forEach {
                    EventItem(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        item = it,
                        onEventClick = onEventClick
                    )
                }
                // The loader goes below the last item only while fetchState is LoadingNextPage.
                // Any other state shows no loader.
                if (pagedState.fetchState == FetchState.LoadingNextPage)
                    NextPageLoader(null)
            } else {
                // Used only when the events list is empty. Its action button is wired to the same
                // clear-filters callback as the header.
                EmptyState(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    onClearFiltersClick
                )
            }
        }
    }
}

/**
 * Centred placeholder made of an icon, a title, a subtitle and a full-width button. The spacers
 * set the vertical rhythm: 24, 20, 8 and 40dp.
 */
@Composable
fun EmptyState(
    modifier: Modifier,
    onClearFiltersClick: ActionFunctionAdapter
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(24.dp))
        PlaceholderIcon(R.drawable.mood_bad)
        Spacer(modifier = Modifier.height(20.dp))
        Text(
            text = stringResource(R.string.favorite_events_empty_title),
            modifier = Modifier.fillMaxWidth(),
            color = CustomTheme.colors.text.primary,
            textAlign = TextAlign.Center,
            style = CustomTheme.typography.heading.h3
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.favorite_events_empty_subtitle),
            modifier = Modifier.fillMaxWidth(),
            color = CustomTheme.colors.text.primary,
            textAlign = TextAlign.Center,
            style = CustomTheme.typography.body.bold
        )
        Spacer(modifier = Modifier.height(40.dp))
        // The button always calls onClearFiltersClick, whichever filters are active.
        AppButton(
            stringResource(R.string.favorite_events_empty_action),
            Modifier.fillMaxWidth(),
            onClearFiltersClick,
        )
    }
}

/**
 * Draws one event card and, when the item is not available, a translucent box sized to the card's
 * measured height.
 */
@Composable
fun EventItem(
    modifier: Modifier, item: News,
    onEventClick: EventClickAdapter
) {
    val density = LocalDensity.current
    // remember keeps the measured height across recompositions. It starts at 0dp, so the overlay
    // has no height until the first layout pass reports a size.
    val contentHeight = remember { mutableStateOf(0.dp) }
    Box(modifier = modifier) {
        // Measures the item content so the overlay below can cover it
        Column(
            modifier = Modifier.onGloballyPositioned {
                // Converts the laid-out pixel height to dp using the current density. For example,
                // 600px at density 2.0 becomes 300dp. Writing the value to state recomposes the
                // overlay at the new height.
                contentHeight.value = density.run { it.size.height.toDp() }
            }
        ) {
            Spacer(modifier = Modifier.height(40.dp))
            AppImage(
                item.imageUrl,
                Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.6272727f)
                    .clickable { onEventClick(item) },
                ColorPainter(CustomTheme.colors.surface.card),
                null,
                ContentScale.Crop
            )
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = item.title,
                style = CustomTheme.typography.heading.h5,
                color = CustomTheme.colors.text.primary,
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = item.description,
                style = CustomTheme.typography.body.bold,
                color = CustomTheme.colors.text.primary
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.news_detail_title),
                modifier = Modifier.clickable { onEventClick(item) },
                color = CustomTheme.colors.text.link,
                textDecoration = TextDecoration.Underline,
                style = CustomTheme.typography.body.bold
            )
        }
        // Because the overlay is declared after the Column inside the Box, it draws on top of the
        // content. It covers the full width at 60% alpha of the secondary surface colour.
        if (!item.isAvailable) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(contentHeight.value)
                    .background(
                        color = CustomTheme.colors.surface.secondary.copy(alpha = 0.6f),
                        shape = RectangleShape,
                    )
            )
        }
    }
}
