/*
 * Declares the contract for a screen exposing a child stack of web-details, list, city-choosing
 * and filter children, plus three Action values for toolbar category, catalog search and promotion
 * requests.
 */
package com.valnodor.mobileapp.features.content.presentation.events

import fm.ListComponent
import em.FilterComponent
import mi.CityChoosingComponent
import mm.WebDetailsComponent
import ur.ChildStack
import vg.CategoryCodes

interface EventsComponent {

    val childStack: ChildStack

    sealed interface Action {
        data class ToolbarCategoryRequested(val categoryCode: CategoryCodes) : Action
        data object CatalogSearchRequested : Action
        data object PromotionRequested : Action
    }

    /**
     * Sealed, so an exhaustive when over Child must handle all four variants.
     */
    sealed interface Child {
        data class WebDetails(val component: WebDetailsComponent) : Child
        data class List(val component: ListComponent) : Child
        data class CityChoosing(val component: CityChoosingComponent) : Child
        data class Filter(val component: FilterComponent) : Child
    }
}
