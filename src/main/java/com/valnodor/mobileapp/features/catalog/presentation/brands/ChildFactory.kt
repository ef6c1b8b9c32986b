/*
 * Maps each RealBrandsComponent.ChildConfig to the matching BrandsComponent.Child, built on the
 * ComponentContext the caller supplies. Most dependencies are resolved from componentFactory
 * through Koin's get, with each type inferred from the receiving constructor parameter. The output
 * handlers created here share one stack, one sortingState and one onOutput, so navigation
 * requested by any child acts on the same stack. Filter results leave only through
 * onFilterStateChanged.
 */
package com.valnodor.mobileapp.features.catalog.presentation.brands

import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.router.stack.StackNavigation
import app.brands.ui.DefaultBrandListComponent
import com.valnodor.mobileapp.features.catalog.presentation.brands.details.RealBrandDetailsComponent
import com.valnodor.mobileapp.features.catalog.presentation.filters.FilterComponent
import app.catalog.components.createFilterComponent
import app.di8.ComponentFactory
import org.koin.core.component.get
import app.ui.DialogControl
import sorting.SortingComponent

/**
 * Every call to invoke reuses these constructor values. The factory holds nothing per child, so
 * the same instance can build any number of children.
 */
internal class ChildFactory(
    private val componentFactory: ComponentFactory,
    private val onOutput: (BrandsComponent.Output) -> Unit,
    private val stack: StackNavigation<RealBrandsComponent.ChildConfig>,
    private val sortingState: DialogControl<SortingComponent.SortingConfig, SortingComponent>,
    private val onFilterStateChanged: (FilterComponent.FilterState) -> Unit,
) : (RealBrandsComponent.ChildConfig, ComponentContext) -> BrandsComponent.Child {
    override fun invoke(
        config: RealBrandsComponent.ChildConfig,
        componentContext: ComponentContext,
    ) = when (config) {
        is RealBrandsComponent.ChildConfig.BrandList -> {
            // The list handler gets only onOutput and stack because list outputs never open the
            // sorting dialog.
            BrandsComponent.Child.BrandList(
                component = DefaultBrandListComponent(
                    componentContext = componentContext,
                    onOutput = BrandListOutputHandler(onOutput, stack),
                    brandsRepository = componentFactory.get(),
                    errorHandler = componentFactory.get(),
                    insiderService = componentFactory.get(),
                    galvenorService = componentFactory.get(),
                ),
            )
        }

        is RealBrandsComponent.ChildConfig.BrandDetails -> {
            // Config fields are copied one to one into the details component. componentFactory
            // here is a fresh Koin get() result rather than the instance this class holds. The
            // request handler built below receives the same stack and sortingState as every other
            // child.
            BrandsComponent.Child.BrandDetails(
                component = RealBrandDetailsComponent(
                    componentContext = componentContext,
                    componentFactory = componentFactory.get(),
                    brandCode = config.brandCode,
                    selectedCategories = config.categories,
                    selectedFilters = config.filters,
                    selectedSorting = config.sorting,
                    customFilters = config.customFilters,
                    requestedNameplates = config.nameplateCodes,
                    promotionCodes = config.promotionCodes,
                    priceFilter = config.priceFilter,
                    onRequested = BrandDetailsRequestHandler(
                        onOutput = onOutput,
                        stack = stack,
                        sortingState = sortingState
                    ),
                    errorHandler = componentFactory.get(),
                    brandsRepository = componentFactory.get(),
                    categoryRepository = componentFactory.get(),
                    productsReplica = componentFactory.get(),
                    bannerSource = componentFactory.get(),
                    favoriteJobLauncher = componentFactory.get(),
                    trackingCallback = componentFactory.get(),
                    analyticsEventHandler = componentFactory.get(),
                    eventHandler = componentFactory.get(),
                    shopService = componentFactory.get(),
                    dataStream = componentFactory.get(),
                    filtersRepository = componentFactory.get(),
                )
            )
        }

        is RealBrandsComponent.ChildConfig.Filter -> {
            // Arguments are positional, so their order must match createFilterComponent's
            // parameter list. onFilterStateChanged is the only callback passed, so the filter
            // screen reports its result solely through it.
            BrandsComponent.Child.Filter(
                component = componentFactory.createFilterComponent(
                    null,
                    config.preconfiguredCategories,
                    config.filterTarget,
                    config.selectedFilters,
                    null,
                    onFilterStateChanged,
                    componentContext,
                    false,
                ),
            )
        }
    }
}
