/*
 * Declares the contract of the brands section: a stack of brand list, brand details and filter
 * screens, a sorting bottom sheet, and Output events meant for the parent. updateState takes the
 * full brand query, and submitQuery is a default method that calls it with reset values. Compose
 * code collects childStack and renders each Child through BrandsComposables.
 */
package com.valnodor.mobileapp.features.catalog.presentation.brands

import app.brands.ui.BrandListComponent
import app.ui.DialogControl
import catalog2.BrandCode
import catalog2.CategoryCode
import catalog2.NameplateCode
import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductId
import catalog2.SearchQueryData
import catalog2.SourceData
import com.arkivanov.decompose.router.stack.ChildStack
import com.valnodor.mobileapp.features.catalog.presentation.brands.details.BrandDetailsComponent
import com.valnodor.mobileapp.features.catalog.presentation.filters.FilterComponent
import filter.FilterPromotionName
import filter.PriceFilter
import filter.SortingOption
import filter.StandardBooleanFilterProperty
import kotlinx.coroutines.flow.StateFlow
import sorting.SortingComponent

interface BrandsComponent {

    /**
     * Exposed as a StateFlow so the UI can collect it and recompose whenever the stack changes.
     */
    val childStack: StateFlow<ChildStack<*, Child>>
    /**
     * The configuration type is left as a star; callers only see the SortingComponent that the
     * sheet hosts.
     */
    val bottomSheetSlot: DialogControl<*, SortingComponent>

    /**
     * Each case wraps exactly one component, and BrandsComposables picks the screen to render by
     * matching on these three cases.
     */
    sealed interface Child {
        class BrandList(val component: BrandListComponent) : Child
        class BrandDetails(val component: BrandDetailsComponent) : Child
        class Filter(val component: FilterComponent) : Child
    }

    /**
     * submitQuery calls this with every filter argument null, sorting DEFAULT and
     * isBrandDetailsInStack false.
     */
    fun updateState(
        brandCode: BrandCode,
        sorting: SortingOption,
        categories: Set<CategoryCode>?,
        filters: List<StandardBooleanFilterProperty>?,
        customFilters: List<String>?,
        nameplateCodes: List<NameplateCode>?,
        promotionCodes: List<FilterPromotionName>?,
        priceFilter: PriceFilter?,
        isBrandListInStack: Boolean,
        isBrandDetailsInStack: Boolean,
    )

    /**
     * Requests the brands section cannot handle itself and passes up instead of navigating.
     */
    sealed interface Output {
        data object SearchRequested : Output
        data class NavigateOnLinkRequested(val link: String) : Output
        data object NorneZaDiorRequested : Output
        data class ProductDetailsRequested(
            val offerId: OfferId,
            val productId: ProductId?,
            val query: SearchQueryData?,
            val source: SourceData?,
            val position: PositionData?,
        ) : Output
        // Carries the same fields as ProductDetailsRequested; only the type tells the parent which
        // destination to open.
        data class TelviDexRequested(
            val offerId: OfferId,
            val productId: ProductId?,
            val query: SearchQueryData?,
            val source: SourceData?,
            val position: PositionData?,
        ) : Output
    }

    /**
     * Opens one brand: only brandCode and withAllBrands come from the caller. Sorting resets to
     * DEFAULT and every filter argument is passed as null.
     */
    fun submitQuery(brandCode: BrandCode, withAllBrands: Boolean) = updateState(
        brandCode = brandCode,
        sorting = SortingOption.DEFAULT,
        isBrandListInStack = withAllBrands,
        customFilters = null,
        categories = null,
        nameplateCodes = null,
        priceFilter = null,
        filters = null,
        promotionCodes = null,
        isBrandDetailsInStack = false,
    )
}
