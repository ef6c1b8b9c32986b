/*
 * Routes every output of the brand details screen to a destination. Product details, link,
 * TelviDex and search requests are rewrapped as BrandsComponent outputs and passed up through
 * onOutput. Category, filter and sorting requests are handled inside the brands flow. A category
 * request adds a BrandDetails entry through pushConfiguration, and a filter request replaces the
 * whole stack with a Filter entry. A sorting request opens the sorting dialog through
 * sortingState.
 */
package com.valnodor.mobileapp.features.catalog.presentation.brands

import com.arkivanov.decompose.router.stack.StackNavigation
import com.valnodor.mobileapp.features.catalog.presentation.brands.details.BrandDetailsComponent
import filter.FilterTarget
import sorting.SortingComponent
import app.ui.DialogControl
import app.ui.utils.pushConfiguration
import app.ui.utils.replaceAllConfiguration

/**
 * Implements the function type directly, so an instance can be given as a details component's
 * onRequested callback. It keeps no state beyond the three injected targets.
 */
internal class BrandDetailsRequestHandler(
    private val onOutput: (BrandsComponent.Output) -> Unit,
    private val stack: StackNavigation<RealBrandsComponent.ChildConfig>,
    private val sortingState: DialogControl<SortingComponent.SortingConfig, SortingComponent>,
) : (BrandDetailsComponent.Output) -> Unit {
    override fun invoke(request: BrandDetailsComponent.Output) {
        // The when has one branch per output subtype. ProductDetailsRequested and
        // TelviDexRequested both copy the same five fields unchanged into their upward
        // counterparts.
        when (request) {
            is BrandDetailsComponent.Output.ProductDetailsRequested -> onOutput(
                BrandsComponent.Output.ProductDetailsRequested(
                    offerId = request.offerId,
                    productId = request.productId,
                    query = request.query,
                    source = request.source,
                    position = request.position,
                )
            )

            is BrandDetailsComponent.Output.NavigateOnLinkRequested ->
                onOutput(BrandsComponent.Output.NavigateOnLinkRequested(request.link))

            is BrandDetailsComponent.Output.TelviDexRequested -> onOutput(
                BrandsComponent.Output.TelviDexRequested(
                    offerId = request.offerId,
                    productId = request.productId,
                    query = request.query,
                    source = request.source,
                    position = request.position,
                )
            )

            is BrandDetailsComponent.Output.SearchRequested -> onOutput(
                BrandsComponent.Output.SearchRequested
            )

            is BrandDetailsComponent.Output.CategoryRequested -> stack.pushConfiguration(
                RealBrandsComponent.ChildConfig.BrandDetails(
                    brandCode = request.brandCode,
                    categories = request.categories
                )
            )

            is BrandDetailsComponent.Output.FilterRequested -> stack.replaceAllConfiguration(
                RealBrandsComponent.ChildConfig.Filter(
                    filterTarget = FilterTarget.Brand(
                        brandCode = request.brandCode,
                        categories = request.selectedCategories,
                    ),
                    selectedFilters = request.selectedFilters,
                    preconfiguredCategories = request.preconfiguredCategories,
                )
            )

            is BrandDetailsComponent.Output.SortingRequested -> sortingState.setResult(
                SortingComponent.SortingConfig(initialSorting = request.selectedSorting)
            )
        }
    }
}
