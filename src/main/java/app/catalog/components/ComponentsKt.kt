/*
 * Provides the catalog's Koin module and two ComponentFactory extensions that build the filter and
 * sorting components. The filter builder takes a ComponentFactory from the Koin container and
 * passes it, along with the caller's arguments, to RealFilterComponent. The sorting builder only
 * wraps its two arguments.
 */
package app.catalog.components

import app.di8.ComponentFactory
import app.catalog.productdetails.ProductDetailsRepository
import app.errors.ErrorHandler
import app.dior.NorneZaRepository
import app.selections.BasketStore
import catalog2.BooleanFlag
import catalog2.DataStream
import catalog2.FavoriteJobLauncher
import catalog2.FlowHolder
import catalog2.ProductAnimationInfo
import catalog2.ProductId
import catalog2.SessionFlowSource
import catalog2.ShopService
import catalog2.StateProvider
import catalog2.CategoryCode
import com.valnodor.mobileapp.features.catalog.presentation.filters.FilterComponent
import com.valnodor.mobileapp.features.catalog.presentation.filters.RealFilterComponent
import filter.FilterParams
import filter.FilterTarget
import filter.FilterValues
import filter.SortingOption
import kotlinx.coroutines.CoroutineScope
import com.arkivanov.decompose.ComponentContext
import mail.MailLauncher
import productdetail.RealProductDetailsComponent
import profile.ProfileRepository
import reviews.ReviewsCache
import veltanix.EvroTorTracker
import veltanix.TrackingCallback
import sorting.DefaultSortingComponent
import tracker.TechTracker
import messages.MessageService
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin applies ModuleDefinition to this module, so every catalog singleton is declared there, and
 * the module must be loaded before anything resolves them.
 */
val module: Module = module(moduleDeclaration = ModuleDefinition)

fun ComponentFactory.createFilterComponent(
    catalogName: String?,
    categories: Set<CategoryCode>?,
    filterTarget: FilterTarget,
    initialFilters: FilterValues,
    filterParams: FilterParams?,
    onOutput: (FilterComponent.FilterState) -> Unit,
    componentContext: ComponentContext,
    hasAddress: Boolean
): FilterComponent {
    // get fails at call time with a Koin exception if no ComponentFactory definition is loaded.
    val instanceRegistr = getKoin()
    // componentFactory is named but stays in its own position, so hasAddress after it still binds
    // positionally as the last parameter.
    return RealFilterComponent(
        catalogName,
        categories,
        filterTarget,
        initialFilters,
        filterParams,
        onOutput,
        componentContext,
        componentFactory = instanceRegistr.get<ComponentFactory>(),
        hasAddress
    )
}

fun ComponentFactory.createSortingComponent(
    currentSorting: SortingOption,
    onOutput: (Any) -> Unit
): DefaultSortingComponent {
    // Nothing is resolved from Koin here, and because onOutput is typed as Any, the sorting
    // component's output reaches callers untyped.
    return DefaultSortingComponent(
        currentSorting,
        onOutput
    )
}
