/*
 * Declares the contract for the beauty-services screen: a stack of List, Details or Registration
 * children to render, a base url, and events sent to a parent. Details is opened by news id.
 */
package app.beauty2

import app.beauty.component.BeautyListComponent
import app.catalog.urlcomponent.HasUrlState
import app.news2.NewsId
import app.ui.entry.ScreenEntryComponent
import catalog2.ToolbarCategoryCode
import com.arkivanov.decompose.router.stack.ChildStack
import kotlinx.coroutines.flow.StateFlow

interface BeautyServicesComponent {

    val childStack: StateFlow<ChildStack<*, Child>>

    val url: String

    fun openDetails(itemId: NewsId)

    /**
     * In RealBeautyServicesComponent this returns false for links the parser maps to this section,
     * and true once it has handed any other link to an external app.
     */
    fun openUrl(url: String): Boolean

    sealed interface Event {
        data class CategoryRequested(val categoryCode: ToolbarCategoryCode) : Event
        data object CatalogSearchRequested: Event
        data object FindShopRequested: Event
        class UnspecifiedEvent: Event
    }

    sealed interface Child {
        data class List(val component: BeautyListComponent) : Child
        data class Details(val component: ScreenEntryComponent) : Child
        data class Registration(val component: HasUrlState) : Child
    }
}
