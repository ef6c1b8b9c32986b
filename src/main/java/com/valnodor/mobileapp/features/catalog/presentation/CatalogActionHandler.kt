/*
 * Routes each product-list event to one of three places: the receiver's navigation stack, an
 * output request to the parent, or the sorting dialog. Product details, search and filter go
 * through replaceAllConfiguration, and a category request pushes a new Products listing instead.
 * TelviDex requests leave the catalog through onOutput, and sorting sets a result on
 * sortingDialogControl. The handler keeps no state of its own and reads the stack from the
 * receiver on every call.
 */
package com.valnodor.mobileapp.features.catalog.presentation

import com.valnodor.mobileapp.features.catalog.presentation.RealCatalogComponent.ChildConfig.Filter
import com.valnodor.mobileapp.features.catalog.presentation.RealCatalogComponent.ChildConfig.ProductDetails
import com.valnodor.mobileapp.features.catalog.presentation.RealCatalogComponent.ChildConfig.Products
import com.valnodor.mobileapp.features.catalog.presentation.RealCatalogComponent.ChildConfig.Search
import app.product.ProductsViewModel.ProductsEvent
import com.arkivanov.decompose.router.stack.push
import app.ui.utils.replaceAllConfiguration
import filter.FilterTarget
import sorting.SortingComponent

/**
 * Implements the function type (ProductsEvent) -> Unit, so an instance can be handed over wherever
 * a plain event callback is expected.
 */
internal class CatalogActionHandler(
    private val receiver: RealCatalogComponent,
) : (ProductsEvent) -> Unit {

    override fun invoke(event: ProductsEvent) {
        // Read on each invocation rather than stored, so every event acts on the receiver's
        // current stack.
        val navigation = receiver.stack
        when (event) {
            is ProductsEvent.ProductDetailsRequested -> {
                // The release build's one-argument replaceAll is the project's
                // replaceAllConfiguration (the configuration to the top, as the other catalog
                // handlers do), not Decompose's replaceAll: that dropped the listing, and the
                // filters applied on the filter screen (FilterEventHandler pops to it) were lost.
                navigation.replaceAllConfiguration(
                    ProductDetails(
                        offerId = event.offerId,
                        position = event.position,
                        productAnimationInfo = event.productAnimationInfo,
                        productId = event.productId,
                        source = event.source,
                        query = event.query,
                    )
                )
            }
            is ProductsEvent.TelviDexRequested -> {
                // Not handled inside the catalog; the fields go unchanged into the parent request,
                // and productAnimationInfo, which details navigation uses, is not carried.
                receiver.onOutput(
                    CatalogComponent.Request.TelviDexRequested(
                        offerId = event.offerId,
                        position = event.position,
                        productId = event.productId,
                        source = event.source,
                        query = event.query,
                    )
                )
            }
            is ProductsEvent.SearchRequested -> {
                // Search is an object configuration with no arguments, so the event's own data is
                // not used.
                navigation.replaceAllConfiguration(
                    Search,
                )
            }
            is ProductsEvent.FilterRequested -> {
                // The event's categories become the filter target, and selectedFilters become
                // initialFilters so the filter screen opens with the current selection.
                navigation.replaceAllConfiguration(
                    Filter(
                        filterTarget = FilterTarget.Products(
                            categories = event.categories,
                        ),
                        initialFilters = event.selectedFilters,
                        preconfiguredFilter = event.preconfiguredFilter,
                        preconfiguredCategories = event.preconfiguredCategories,
                    )
                )
            }
            is ProductsEvent.SortingRequested -> {
                // Sorting is not a stack entry; it is shown through the dialog control, seeded
                // with the sorting currently selected.
                receiver.sortingDialogControl.setResult(
                    SortingComponent.SortingConfig(
                        initialSorting = event.selectedSorting,
                    )
                )
            }
            is ProductsEvent.CategoryRequested -> {
                // Unlike the replaceAllConfiguration branches, push adds the category listing
                // above the existing entries and leaves them in place.
                navigation.push(
                    Products(
                        preconfiguredFilter = event.preconfiguredFilter,
                        categories = event.categories,
                        categoryFilters = event.categoryFilters,
                        sorting = event.sorting,
                    )
                )
            }
        }
    }
}
