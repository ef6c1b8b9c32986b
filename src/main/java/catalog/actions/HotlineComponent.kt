package catalog.actions

import app.analytics.AnalyticsTracker
import app.content.ToolbarCategoriesRepository
import app.errors.ErrorHandler
import app.errors.safeRun
import app.state.asState
import catalog2.Phone
import com.arkivanov.decompose.ComponentContext

class HotlineComponent(
    componentContext: ComponentContext,
    private val onOutput: (CatalogActions.SearchAction) -> Unit,
    private val externalAppService: AnalyticsTracker,
    private val errorHandler: ErrorHandler,
    toolbarCategoriesRepository: ToolbarCategoriesRepository
) : ComponentContext by componentContext, CatalogActions {
    /**
     * Fixed to the support number, which the screen shows as the hotline phone.
     */
    override val searchQuery: String = Phone.SUPPORT_PHONE

    override fun onCategoryClick(categoryCode: String) {
        onOutput(CatalogActions.SearchAction.ToolbarCategoryRequested(categoryCode))
    }

    private val categories = toolbarCategoriesRepository.categories
    override val searchResults = categories.asState(this, errorHandler)

    override fun onClearClick() {
        // Every external call here goes through errorHandler.safeRun, as the other click handlers
        // do.
        errorHandler.safeRun {
            externalAppService.onClose()
        }
    }

    override fun onSearchClick() {
        onOutput(CatalogActions.SearchAction.SearchRequested)
    }

    override fun onSortClick() {
        errorHandler.safeRun {
            // Passes the same constant that searchQuery exposes, so the displayed number and the
            // reported number stay identical.
            externalAppService.onEvent(Phone.SUPPORT_PHONE)
        }
    }

    override fun onCloseClick() {
        errorHandler.safeRun {
            externalAppService.onStart()
        }
    }

    override fun onBackClick() {
        errorHandler.safeRun {
            externalAppService.onStop()
        }
    }
}
