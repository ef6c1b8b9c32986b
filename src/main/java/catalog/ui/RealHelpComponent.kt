/*
 * Backs the help screen through the CatalogComponent interface. It exposes toolbar categories from
 * the repository as loadable state, sends a help-visited analytics event once when constructed,
 * and turns every click into a CatalogComponent.Action handed to onOutput. No handler does
 * anything beyond that, so the supplier of onOutput decides where each action leads. Lifecycle and
 * related services come from the delegated ComponentContext.
 */
package catalog.ui

import app.ui.utils.stateOf
import pages.PageKey
import app.content.ToolbarCategoriesRepository
import app.errors.ErrorHandler
import app.ui.utils.LoadableState
import kotlinx.coroutines.flow.StateFlow
import catalog.ui.CatalogComponent.Action
import analytics.EventHandler
import deeplink2.DeepLinkEvents
import com.arkivanov.decompose.ComponentContext
import com.valnodor.mobileapp.features.content.presentation.help.HelpComponent
import catalog2.ToolbarCategory
import catalog2.ToolbarCategoryCode

class RealHelpComponent(
    componentContext: ComponentContext,
    private val onOutput: (CatalogComponent.Action) -> Unit,
    errorHandler: ErrorHandler,
    toolbarCategoriesRepository: ToolbarCategoriesRepository,
    insiderService: EventHandler,
) : CatalogComponent, ComponentContext by componentContext {

    val categories = toolbarCategoriesRepository.toolbarCategoriesReplica

    /**
     * Built once at construction by passing this component and errorHandler to stateOf on the
     * categories replica.
     */
    override val state: StateFlow<LoadableState<List<ToolbarCategory>>> =
        categories.stateOf(this, errorHandler)

    init {
        insiderService.handle(DeepLinkEvents.helpVisitedEvent)
    }

    override fun onShopsClick() = output(Action.ScreenRequested(HelpComponent.HelpPage.FindShop))
    override fun onCatalogSearchClick() = output(Action.CatalogSearchRequested)
    override fun onContactsClick() = output(Action.ScreenRequested(HelpComponent.HelpPage.Club))
    /**
     * Page clicks wrap the chosen PageKey in WebHelp; the feedback, about and delivery handlers
     * below reuse WebHelp with fixed keys.
     */
    override fun onPageClick(page: PageKey) = output(Action.ScreenRequested(HelpComponent.HelpPage.WebHelp(page)))
    override fun onFeedbackClick() = output(Action.ScreenRequested(HelpComponent.HelpPage.WebHelp(PageKey.PlatinumCard)))
    override fun onAboutAppClick() = output(Action.ScreenRequested(HelpComponent.HelpPage.WebHelp(PageKey.BlackCard)))
    override fun onDeliveryClick() = output(Action.ScreenRequested(HelpComponent.HelpPage.WebHelp(PageKey.GoldCard)))
    override fun onCategoryClick(category: ToolbarCategoryCode) =
        output(Action.CategoryRequested(category))

    private fun output(action: CatalogComponent.Action) = onOutput.invoke(action)
}
