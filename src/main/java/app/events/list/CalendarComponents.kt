/*
 * Builds a horizontal calendar strip of event days with left and right chevron buttons.
 * EventDaysList derives a current index from the scroll position, highlights the matching DayItem
 * and reports that index to the caller. When the caller changes selectedDay, the list scrolls to
 * that day. The chevrons move the strip three items at a time. Every composable here reads colours
 * and typography from the theme accessors, so it must run inside a theme that provides them.
 */
package app.events.list

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.R
import app.eventfilter.EventsDay
import app.theme.AppTypography
import app.theme.CustomColors
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Both accessors throw when the theme does not provide the value, so these composables must run
 * inside a theme that sets LocalCustomColors and LocalTypography.
 */
private val customColors: CustomColors
    @Composable
    @ReadOnlyComposable
    get() = LocalCustomColors.current
        ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")

private val customTypography: AppTypography
    @Composable
    @ReadOnlyComposable
    get() = LocalTypography.current
        ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")

/**
 * A selected cell gets a 1dp border, with an accent background when enabled and the primary fill
 * when disabled. An unselected cell always uses the primary fill. The enabled flag changes only
 * colours, because the click handler is attached either way.
 */
@Composable
internal fun DayItem(
    modifier: Modifier = Modifier,
    date: String,
    dayOfWeek: String,
    selected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
    ) {
    Column(
        modifier = modifier
            .clickable { onClick() }
            .then(
                when {
                    selected ->  {
                        modifier
                            .border(
                                width = 1.dp,
                                color = customColors.button.a500,
                                shape = RectangleShape
                            )
                            .background(
                                if (enabled) customColors.common.accent else customColors.fill.primary,
                                shape = RectangleShape
                            )
                    }
                    else -> modifier
                        .background(customColors.fill.primary, shape = RectangleShape)
                }
            )
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Disabled days dim both text lines to 40% alpha.
        Text(
            text = date,
            style = customTypography.title.regular,
            color = customColors.text.primary.copy(alpha = if (enabled) 1f else 0.4f),
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(8.dp))

        Text(
            text = dayOfWeek,
            style = customTypography.caption.bold,
            color = customColors.text.secondary.copy(alpha = if (enabled) 1f else 0.4f),
            textAlign = TextAlign.Center
        )
    }
}

@Composable
internal fun EventDaysList(
    eventsDays: List<EventsDay>,
    selectedDay: EventsDay?,
    selectedPosition: Int,
    onChangeSelectedDay: (Int) -> Unit,
    scrollAnimationEnd: () -> Unit
) {
    val lazyListState: LazyListState = rememberLazyListState()
    // Starts at selectedPosition and is later driven only by scrolling. This list index is
    // compared with EventsDay.position throughout, so positions are expected to equal indexes in
    // eventsDays.
    val visibleItemIndexStateFlow = remember { mutableIntStateOf(selectedPosition) }
    val coroutineScope = rememberCoroutineScope()
    LaunchedEffect(Unit) {
        // If the first visible item is partly scrolled off, the next item counts as current. For
        // example, index 4 with offset 30 gives 5, and index 4 with offset 0 gives 4.
        // collectLatest drops stale pairs during fast scrolling.
        snapshotFlow { lazyListState.firstVisibleItemIndex to lazyListState.firstVisibleItemScrollOffset }.collectLatest { pair ->
            if (pair.second > 0) {
                visibleItemIndexStateFlow.intValue = pair.first+1
            } else {
                visibleItemIndexStateFlow.intValue = pair.first
            }
        }
    }
    // A later day is reached with an animated scroll, and scrollAnimationEnd runs only after that
    // suspend call finishes. An earlier day is reached by an instant jump with no callback. An
    // equal position does nothing.
    LaunchedEffect(selectedDay) {
        if (selectedDay == null) return@LaunchedEffect
        if (selectedDay.position > visibleItemIndexStateFlow.intValue) {
            lazyListState.animateScrollToItem(selectedDay.position)
            scrollAnimationEnd()
        }
        if (selectedDay.position < visibleItemIndexStateFlow.intValue) {
            lazyListState.scrollToItem(selectedDay.position)
        }
    }
    // The caller is notified only when some day has this position. An index with no matching day
    // changes the highlight but is not reported.
    LaunchedEffect(visibleItemIndexStateFlow.intValue) {
        val day = eventsDays.firstOrNull { it.position == visibleItemIndexStateFlow.intValue }
        if (day != null) {
            onChangeSelectedDay(visibleItemIndexStateFlow.intValue)
        }
    }
    Box(
        modifier =  Modifier
            .background(customColors.common.background, shape = RectangleShape)
            .padding(bottom = 16.dp)
    ) {
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            state = lazyListState
        ) {
            // Position is the item key, so positions must be unique.
            items(
                items = eventsDays,
                key = { it.position }
            ) { day ->
                Box(
                    modifier = Modifier.width(110.dp),
                ) {
                    // Highlighting follows the scroll-derived index, not selectedDay. A day is
                    // enabled only when its count is positive.
                    DayItem(
                        date = day.day.format(),
                        dayOfWeek = day.day.format("EE"),
                        selected = day.position == visibleItemIndexStateFlow.intValue,
                        enabled = day.count > 0,
                        onClick = { coroutineScope.launch {
                            // Tapping scrolls the day to the leading edge. The snapshot flow above
                            // then makes it the current index.
                            lazyListState.animateScrollToItem(day.position)
                        }}
                    )
                }
            }
        }
        // The left chevron slides in from the left edge and hides while the current index is 0.
        AnimatedVisibility(
            visible = visibleItemIndexStateFlow.intValue != 0,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 8.dp),
            enter = slideInHorizontally { -it },
            exit = slideOutHorizontally { -it }
        ) {
            ActionIconButton(
                iconRes = R.drawable.ic_chevron_left,
            ) {
                coroutineScope.launch {
                    // Near the start (current index below 3), the strip goes straight to the first
                    // day. Otherwise it moves back three from the first visible item, for example
                    // from 7 to 4, clamped at 0. If the layout reports no visible items,
                    // firstVisibleItemIndex is used instead.
                    if (visibleItemIndexStateFlow.intValue < 3) {
                        lazyListState.animateScrollToItem(0)
                    } else {
                        val visibleItemInfo = lazyListState.layoutInfo.visibleItemsInfo
                            .firstOrNull()?.index
                            ?: lazyListState.firstVisibleItemIndex
                        lazyListState.animateScrollToItem((visibleItemInfo - 3).coerceAtLeast(0))
                    }
                }
            }
        }
        // The right chevron hides when the current index is the last index of eventsDays.
        AnimatedVisibility(
            visible = visibleItemIndexStateFlow.intValue != eventsDays.lastIndex,
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 8.dp),
            enter = slideInHorizontally { it },
            exit = slideOutHorizontally { it }
        ) {
            ActionIconButton(
                iconRes = R.drawable.ic_chevron_right,
            ) {
                coroutineScope.launch {
                    // Within three of the end, the strip jumps to the last day. Otherwise it
                    // targets the last visible index plus three, for example from 5 to 8, and the
                    // clamp guards only the lower bound.
                    if (visibleItemIndexStateFlow.intValue > eventsDays.lastIndex - 3) {
                        lazyListState.animateScrollToItem(eventsDays.lastIndex)
                    } else {
                        val visibleItemInfo = lazyListState.layoutInfo.visibleItemsInfo
                            .lastOrNull()?.index
                            ?: (lazyListState.firstVisibleItemIndex)
                        lazyListState.animateScrollToItem(
                            (visibleItemInfo + 3).coerceAtLeast(
                                0
                            )
                        )
                    }
                }
            }
        }
    }
}

/**
 * A 48dp circular button with the accent colour at 80% alpha. It is clipped before clickable, so
 * the ripple stays inside the circle.
 */
@Composable
internal fun ActionIconButton(
    modifier: Modifier = Modifier,
    iconRes: Int,
    onClick: () -> Unit
) {
    Box(
        modifier = modifier
            .size(48.dp)
            .clip(CircleShape)
            .background(
                color = customColors.common.accent.copy(alpha = 0.8f),
                shape = CircleShape
            )
            .clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        // The icon has no content description, so accessibility services get no label for it.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            tint = customColors.icon.primary
        )
    }
}
