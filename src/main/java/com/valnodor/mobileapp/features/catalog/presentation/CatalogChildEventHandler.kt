/*
 * Routes events from the category screen to the catalog. Search, filters, sub-categories and
 * product details become new children on the stack. A TelviDex request is emitted through
 * component.onOutput, and a sorting request goes to the sorting dialog control rather than the
 * stack. Sub-categories are the only case here that uses pushConfiguration; the other stack moves
 * use replaceAllConfiguration. The handler holds only the component reference and reads its stack
 * on each call.
 */
package com.valnodor.mobileapp.features.catalog.presentation

import app.categoryinfo.CategoryScreen
import app.ui.utils.pushConfiguration
import app.ui.utils.replaceAllConfiguration
import com.valnodor.mobileapp.features.catalog.presentation.RealCatalogComponent.ChildConfig
import filter.FilterTarget
import sorting.SortingComponent

/** Обработчик событий дочернего CategoryScreen. */
internal class CatalogChildEventHandler(
    private val component: RealCatalogComponent,
) : (CategoryScreen.CategoryEvent) -> Unit {

    override fun invoke(event: CategoryScreen.CategoryEvent) {
        val stack = component.stack
        when (event) {
            is CategoryScreen.CategoryEvent.SearchRequested -> {
                // Unlike BrandsEventHandler, which builds Main followed by Search through
                // replaceAll, this route passes Search alone to replaceAllConfiguration.
                stack.replaceAllConfiguration(ChildConfig.Search)
            }
            is CategoryScreen.CategoryEvent.SubCategoryRequested -> {
                // event.category becomes the categoryCode of a new CategoryInfo child. This is the
                // one stack move in this handler made with pushConfiguration instead of
                // replaceAllConfiguration.
                stack.pushConfiguration(ChildConfig.CategoryInfo(categoryCode = event.category))
            }
            is CategoryScreen.CategoryEvent.FilterRequested -> {
                // The filter target wraps the event's categories, and the current selection, root
                // code and preconfigured categories travel with it so the filter screen starts
                // from them. FilterEventHandler later passes FiltersSelected to a CategoryInfo
                // child if one is active after its pop.
                stack.replaceAllConfiguration(
                    ChildConfig.Filter(
                        filterTarget = FilterTarget.Category(categories = event.categories),
                        initialFilters = event.selectedFilters,
                        rootCategoryCode = event.rootCategoryCode,
                        preconfiguredCategories = event.preconfiguredCategories,
                    ),
                )
            }
            is CategoryScreen.CategoryEvent.ProductRequested -> {
                // Of the product-details routes in these handlers, only this one forwards an
                // animation info; the brands, search-result, NorneZa and other-product routes all
                // pass null.
                stack.replaceAllConfiguration(
                    ChildConfig.ProductDetails(
                        offerId = event.offerId,
                        query = event.query,
                        position = event.position,
                        productId = event.productId,
                        productAnimationInfo = event.animationInfo,
                        source = event.source,
                    ),
                )
            }
            is CategoryScreen.CategoryEvent.TelviDexRequested -> {
                component.onOutput(
                    CatalogComponent.Request.TelviDexRequested(
                        offerId = event.offerId,
                        source = event.source,
                        position = event.position,
                        productId = event.productId,
                        query = event.query,
                    ),
                )
            }
            is CategoryScreen.CategoryEvent.SortingRequested -> {
                val sortingConfig = SortingComponent.SortingConfig(
                    initialSorting = event.selectedSorting,
                )
                // Sorting is never a stack child. setResult hands the dialog control a config
                // built from the sorting the event reports as selected.
                component.sortingDialogControl.setResult(sortingConfig)
            }
        }
    }
}
