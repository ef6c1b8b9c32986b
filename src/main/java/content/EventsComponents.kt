package content

import app.di8.ComponentFactory
import app.news2.WebNewsInfo
import com.arkivanov.decompose.ComponentContext
import com.valnodor.mobileapp.features.content.presentation.beauty_theater.EventsComponent
import com.valnodor.mobileapp.features.content.presentation.beauty_theater.RealEventsComponent

/**
 * The events section: the events list, or the page of [webInfo] when one is given. onOutput is
 * the first parameter, before componentContext, as Home and Profile pass it.
 */
fun createBeautyTheaterComponent(
    output: (EventsComponent.CatalogIntent) -> Unit,
    componentContext: ComponentContext,
    injectorOwner: ComponentFactory,
    webInfo: WebNewsInfo?,
): EventsComponent = RealEventsComponent(output, componentContext, injectorOwner, webInfo)
