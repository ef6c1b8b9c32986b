/*
 * Declares the shops feature's contract: an observable navigation stack whose entries are one of
 * four child variants, each wrapping its screen's component, and a closed set of intent values.
 * Renderers read childStack and switch on Child.
 */
package com.valnodor.mobileapp.features.content.presentation.shops

import catalog2.BrandCode
import app.address.citychoosing.CityPickerContract
import com.arkivanov.decompose.router.stack.ChildStack
import app.news2.NewsId
import app.news2.WebNewsInfo
import shopdetails.ShopDetailsComponent
import shoplist.ShopListComponent
import shopmap.ShopMapComponent
import kotlinx.coroutines.flow.StateFlow

interface ShopsComponent {

    /**
     * As a StateFlow it always holds a current stack, so a new collector gets one at once.
     */
    val childStack: StateFlow<ChildStack<*, Child>>

    /**
     * The data-class intents compare by their single payload, so equal payloads give equal
     * intents.
     */
    sealed interface ShopsIntent {
        data object PopBackRequested : ShopsIntent
        data object ProductDetailsRequested : ShopsIntent
        data class EventDetailsRequested(val info: WebNewsInfo) : ShopsIntent
        data class BeautyServiceRequested(val eventId: NewsId) : ShopsIntent
        data class BrandDetailsRequested(val brandCode: BrandCode) : ShopsIntent
    }

    sealed interface Child {
        data class Map(val component: ShopMapComponent) : Child
        data class List(val component: ShopListComponent) : Child
        data class Details(val component: ShopDetailsComponent) : Child
        data class CityChoosing(val component: CityPickerContract) : Child
    }
}
