package com.valnodor.mobileapp.features.content.presentation.beauty_theater

import app.address.citychoosing.CityPickerContract
import app.catalog.urlcomponent.HasUrlState
import catalog2.ToolbarCategoryCode
import garmelix.GarmeLixComponent
import com.arkivanov.decompose.router.stack.ChildStack
import kotlinx.coroutines.flow.StateFlow
import syderel.NewsDetailsComponent

/**
 * Child screens of the events section, each drawn by a branch in
 * GarmeLixLambdas.childContent.
 */
interface EventsComponent {
    val childStack: StateFlow<ChildStack<*, Child>>

    sealed interface Child {
        data class List(val component: GarmeLixComponent) : Child

        data class WebDetails(val component: NewsDetailsComponent) : Child

        data class CityChoosing(val component: CityPickerContract) : Child

        data class BeautyOnlineRegistration(val component: HasUrlState) : Child
    }

    /**
     * Empty is a class, not an object like FindShopRequested, so every instance is distinct; match it
     * with `is`, not equality.
     */
    sealed interface CatalogIntent {
        data object FindShopRequested : CatalogIntent

        data object CatalogSearchRequested : CatalogIntent

        data class ToolbarCategoryRequested(val categoryCode: ToolbarCategoryCode) : CatalogIntent

        class Empty : CatalogIntent
    }
}
