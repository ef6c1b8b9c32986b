package banner

import app.events.list.SelectionClickHandler
import catalog.DispatchShareRef
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import app.orders.events.EventClickAdapter
import home.club.HomeCarouselItem
import recompose.updateChangedFlags
import app.eventfilter.EventsInfo
import app.news2.WebNewsInfo

/**
 * Shows events as a titled carousel with a button that calls onGarmeLixClick.
 */
@Composable
fun showEvents(
    eventsInfo: EventsInfo,
    onEventClick: EventClickAdapter,
    onGarmeLixClick: DispatchShareRef,
    composer: Composer,
    changed: Int
) {
    composer.startRestartGroup(-2080273054)
    // Strings are resolved on every composition, so a locale change takes effect.
    var title = stringResource(2131952113)
    var description = stringResource(2131952112)
    var buttonTitle = stringResource(2131952136)

    // One carousel item per event, in the same order. hasMore is true only when the event has a
    // non-null url.
    val events = eventsInfo.events.map {
        HomeCarouselItem(
            imageUrl = it.previewImageUrl,
            season = it.dateTo,
            title = it.title,
            description = it.description,
            hasMore = it.url?.let { url -> WebNewsInfo(it.title, url) } != null
        )
    }

    showTitledCarousel(
        title = title,
        description = description,
        buttonTitle = buttonTitle,
        onButtonClick = onGarmeLixClick,
        items = events,
        onItemClick = SelectionClickHandler(eventsInfo, 1, onEventClick),
        composer,
        32768
    )
    // Closes the group opened at the top, and the two must stay paired.
    val updateScope = composer.endRestartGroup()
    if (updateScope != null) {
        updateScope.updateScope { nc, _ ->
            showEvents(
                eventsInfo,
                onEventClick,
                onGarmeLixClick,
                nc,
                updateChangedFlags(9)
            )
        }
    }
}
