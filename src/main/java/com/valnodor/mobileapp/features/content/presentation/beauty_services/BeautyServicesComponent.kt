/*
 * Declares the contract for a screen built on a Decompose child stack, where each entry is a list,
 * registration or details child wrapping its own component.
 */
package com.valnodor.mobileapp.features.content.presentation.beauty_services

import com.arkivanov.decompose.router.stack.ChildStack
import catalog2.ToolbarCategoryCode as CategoryCodes
import app.ui.entry.ScreenEntryComponent as DetailsComponent
import app.beauty.component.BeautyListComponent as ListComponent
import app.catalog.urlcomponent.HasUrlState as RegistrationComponent

interface BeautyServicesComponent {

    /**
     * The star projection hides the stack's configuration type from callers, who see only Child
     * instances.
     */
    val childStack: ChildStack<*, Child>

    fun openService(serviceId: Long)

    sealed interface Action {
        data class ToolbarCategoryRequested(val categoryCode: CategoryCodes) : Action
        data object CatalogSearchRequested : Action
        data object FindShopRequested : Action
    }

    sealed interface Child {
        data class List(val component: ListComponent) : Child
        data class Registration(val component: RegistrationComponent) : Child
        data class Details(val component: DetailsComponent) : Child
    }
}
