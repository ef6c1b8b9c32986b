/*
 * Applies the filter screen's result to the brands stack. On FiltersSelected it pops the Filter
 * entry and hands filters, and any categories, to the BrandDetails child that becomes active. On
 * Empty it resets the stack to the brand list alone.
 */
package com.valnodor.mobileapp.features.catalog.presentation.brands

import com.arkivanov.decompose.router.stack.ChildStack
import com.arkivanov.decompose.router.stack.StackNavigation
import com.arkivanov.decompose.router.stack.pop
import com.arkivanov.decompose.value.Value
import com.valnodor.mobileapp.features.catalog.presentation.filters.FilterComponent

internal class FilterStateHandler(
    private val stack: StackNavigation<RealBrandsComponent.ChildConfig>,
    private val childStack: Value<ChildStack<*, BrandsComponent.Child>>,
) : (FilterComponent.FilterState) -> Unit {
    override fun invoke(filterState: FilterComponent.FilterState) {
        when (filterState) {
            is FilterComponent.FilterState.FiltersSelected -> {
                // The pop must come first, because the next line reads the active child after it.
                // If that child is not BrandDetails, the safe cast yields null and the selection
                // is dropped.
                stack.pop()
                val child = childStack.value.active.instance as? BrandsComponent.Child.BrandDetails
                child?.component?.apply {
                    onFiltersApplied(filters = filterState.filters)
                    // Categories are optional. When they are null, onCategoriesSelected is not
                    // called and the current categories remain.
                    filterState.categories?.let {
                        onCategoriesSelected(categories = it)
                    }
                }
            }

            is FilterComponent.FilterState.Empty -> {
                // Resets the stack to the brand list
                stack.navigate(
                    { listOf(RealBrandsComponent.ChildConfig.BrandList) },
                    onComplete = { _, _ -> },
                )
            }
        }
    }
}
