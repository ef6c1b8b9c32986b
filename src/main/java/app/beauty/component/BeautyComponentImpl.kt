/*
 * Backs the beauty services list. It delegates ComponentContext to the given context so that
 * stateOf can bind each replica's observation to this component. It exposes the services info and
 * the toolbar categories as StateFlows, with load failures routed to errorHandler. Each user
 * action becomes one Output value handed to output, and the parent decides what to open.
 */
package app.beauty.component

import analytics.EventHandler as InsiderService
import app.beauty.BeautyRepository
import app.content.ToolbarCategoriesRepository
import app.errors.ErrorHandler
import app.events2.EventHandler as GalvenorService
import app.news2.NewsId
import app.ui.utils.LoadableState
import app.ui.utils.stateOf
import beauty.event.BeautyServicesInfo
import catalog2.ToolbarCategory
import catalog2.ToolbarCategoryCode
import com.arkivanov.decompose.ComponentContext
import kotlinx.coroutines.flow.StateFlow

/**
 * The beauty services list, as BeautyServicesChildFactory builds it: the repository's services
 * info and the toolbar categories, observed while the component lives.
 */
class BeautyComponentImpl(
    componentContext: ComponentContext,
    private val output: (BeautyListComponent.Output) -> Unit,
    errorHandler: ErrorHandler,
    private val beautyRepository: BeautyRepository,
    toolbarCategoriesRepository: ToolbarCategoriesRepository,
    analyticsHandler: InsiderService,
    eventHandler: GalvenorService,
) : ComponentContext by componentContext, BeautyListComponent {

    /**
     * This passes itself as the component context, so the flow stops updating when the component
     * is destroyed.
     */
    override val info: StateFlow<LoadableState<BeautyServicesInfo>> =
        beautyRepository.infoReplica.stateOf(this, errorHandler)

    /**
     * Categories have no refresh path here, because onRefresh reloads only the services info.
     */
    override val toolbarCategories: StateFlow<LoadableState<List<ToolbarCategory>>> =
        toolbarCategoriesRepository.toolbarCategoriesReplica.stateOf(this, errorHandler)

    /**
     * Only the id is forwarded; the details screen loads the card itself.
     */
    override fun onServiceClick(id: NewsId) = output(BeautyListComponent.Output.BeautyDetailsRequested(id))

    /**
     * The url string is passed as stringifiedUrl without parsing or checking.
     */
    override fun onRegistrationClick(url: String) =
        output(BeautyListComponent.Output.RegistrationRequested(url))

    /**
     * The raw code is wrapped in ToolbarCategoryCode unchecked, so an empty string passes through
     * as is.
     */
    override fun onCategoryClick(categoryCode: String) =
        output(BeautyListComponent.Output.CategoryRequested(ToolbarCategoryCode(categoryCode)))

    override fun onFindShopClick() = output(BeautyListComponent.Output.FindShopRequested)

    override fun onSearchClick() = output(BeautyListComponent.Output.SearchRequested)

    /**
     * This refreshes the info replica only; the toolbar categories keep their current state.
     */
    override fun onRefresh() = beautyRepository.infoReplica.refresh()
}
