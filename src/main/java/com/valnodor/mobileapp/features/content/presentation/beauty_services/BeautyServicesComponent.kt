package com.valnodor.mobileapp.features.content.presentation.beauty_services

import ur.ChildStack
import vg.CategoryCodes
import xl.DetailsComponent
import yl.ListComponent
import zl.RegistrationComponent

interface BeautyServicesComponent {

    val childStack: ChildStack

    fun openService(serviceId: Long)

    /**
     * Sealed: a when over Action must cover every case, so adding one requires handling it.
     */
    sealed interface Action {
        data class ToolbarCategoryRequested(val categoryCode: CategoryCodes) : Action
        data object CatalogSearchRequested : Action
        data object FindShopRequested : Action
    }

    sealed interface Child {
        /**
         * Inside Child, List means this class rather than kotlin.collections.List.
         */
        data class List(val component: ListComponent) : Child
        data class Registration(val component: RegistrationComponent) : Child
        data class Details(val component: DetailsComponent) : Child
    }
}
