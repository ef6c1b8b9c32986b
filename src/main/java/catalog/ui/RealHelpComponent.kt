package catalog.ui

import app.ui.utils.stateOf
import pages.PageKey
import app.content.ToolbarCategoriesRepository
import app.errors.ErrorHandler
import app.ui.utils.PagedItems
import app.state.ListReplica
import app.state.MutableState
import analytics.EventHandler
import deeplink2.DeepLinkEvents
import com.arkivanov.decompose.ComponentContext
import com.valnodor.mobileapp.features.content.presentation.help.HelpComponent
import catalog2.ToolbarCategory

class RealHelpComponent(
    componentContext: ComponentContext,
    private val onOutput: (CatalogComponent.Action) -> Unit,
    errorHandler: ErrorHandler,
    toolbarCategoriesRepository: ToolbarCategoriesRepository,
    insiderService: EventHandler,
) : CatalogComponent, ComponentContext by componentContext {

    /**
     * The replica is taken once, when the component is created; the state below is built from it.
     */
    val categories: ListReplica<List<ToolbarCategory>> = toolbarCategoriesRepository.getCategories()

    /**
     * Passing this as the owner binds the state to this component, and load errors go to
     * errorHandler.
     */
    override val state: MutableState<PagedItems<List<ToolbarCategory>>> =
        categories.stateOf(this, errorHandler)

    /**
     * The help visit event fires once for each component instance, not on each load.
     */
    init {
        insiderService.handle(DeepLinkEvents.helpVisitedEvent)
    }

    override fun onLoad() = output(Action.ScreenRequested(HelpComponent.HelpPage.FindShopPage))
    override fun onCatalogSearchClick() = output(Action.CatalogSearchRequested)
    override fun onSearchRequested() = output(Action.ScreenRequested(HelpComponent.HelpPage.ClubPage))
    /**
     * The page key is passed on unchanged, wrapped in a web help page.
     */
    override fun onEvent(page: PageKey) = output(Action.ScreenRequested(HelpComponent.HelpPage.WebHelpPage(page)))
    override fun onReset() = output(Action.ScreenRequested(HelpComponent.HelpPage.WebHelpPage(PageKey.PlatinumCard)))
    override fun onClose() = output(Action.ScreenRequested(HelpComponent.HelpPage.WebHelpPage(PageKey.BlackCard)))
    override fun onBackClick() = output(Action.ScreenRequested(HelpComponent.HelpPage.WebHelpPage(PageKey.GoldCard)))
    override fun onCategoryClick(categoryCode: String) =
        output(Action.CategoryRequested(categoryCode))

    /**
     * Every handler reports through this one callback, and the component never navigates by
     * itself.
     */
    private fun output(action: CatalogComponent.Action) = onOutput.invoke(action)
}
