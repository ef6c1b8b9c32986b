/*
 * Turns each event in EventsInfo into a HomeCarouselItem and passes the items to
 * showTitledCarousel, together with a title, subtitle and button text taken from string resources.
 * A tap on an item looks the event up again by index in eventsInfo.events and forwards a
 * WebNewsInfo to onEventClick only when the event has a url. The button calls onGarmeLixClick. A
 * restart group around the body lets it be run again with the same arguments.
 */
package banner

import bridge.runComposable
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
    onGarmeLixClick: () -> Unit,
    composer: Composer,
    changed: Int
) {
    composer.startRestartGroup(-2080273054)
    var title = stringResource(2131952113)
    var description = stringResource(2131952112)
    var buttonTitle = stringResource(2131952136)

    // map keeps the order of the events, so a carousel index points to the same event in
    // eventsInfo.events, and onItemClick relies on this.
    val events = eventsInfo.events.map {
        // isEnabled is true only when the event has a url. The WebNewsInfo built for the test is
        // thrown away.
        HomeCarouselItem(
            imageUrl = it.previewImageUrl,
            dateTo = it.dateTo,
            title = it.title,
            description = it.description,
            isEnabled = it.url?.let { url -> WebNewsInfo(it.title, url) } != null
        )
    }

    showTitledCarousel(
        title = title,
        subtitle = description,
        buttonText = buttonTitle,
        onButtonClick = onGarmeLixClick,
        carouselItems = events,
        // A tap opens the event's link; an event without one does nothing.
        onItemClick = { index ->
            val event = eventsInfo.events[index]
            event.url?.let { onEventClick(WebNewsInfo(event.title, it)) }
        },
    )
    // Unlike the banner section, the re-run here is wrapped in runComposable on the new composer.
    val updateScope = composer.endRestartGroup()
    if (updateScope != null) {
        updateScope.updateScope { nc, _ -> nc.runComposable {
            showEvents(
                eventsInfo,
                onEventClick,
                onGarmeLixClick,
                nc,
                updateChangedFlags(9)
            )
        } }
    }
}
