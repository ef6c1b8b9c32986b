package content

import app.di8.ComponentFactory
import app.news2.WebNewsInfo
import com.arkivanov.decompose.ComponentContext
import com.valnodor.mobileapp.features.content.presentation.beauty_theater.EventsComponent
import com.valnodor.mobileapp.features.content.presentation.beauty_theater.RealEventsComponent

/**
 * The events (beauty theater) screen on the home stack; webInfo, when given, opens that event's
 * page over the list.
 */
fun createBeautyTheaterComponent(
    output: (EventsComponent.CatalogIntent) -> Unit,
    componentContext: ComponentContext,
    injectorOwner: ComponentFactory,
    webInfo: WebNewsInfo?,
): EventsComponent = RealEventsComponent(output, componentContext, injectorOwner, webInfo)
