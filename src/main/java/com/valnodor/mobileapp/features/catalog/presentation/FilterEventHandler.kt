/*
 * Applies the result of the filter screen. On FiltersSelected it pops the filter off the stack. It
 * then hands the chosen filters, and any chosen categories, to whichever CategoryInfo,
 * SearchResult or Products child is active afterwards. On Empty it calls component.goBack instead
 * of popping.
 */
package com.valnodor.mobileapp.features.catalog.presentation

import com.arkivanov.decompose.router.stack.pop
import com.valnodor.mobileapp.features.catalog.presentation.filters.FilterComponent

/** Обработчик результатов FilterComponent. */
internal class FilterEventHandler(
    private val component: RealCatalogComponent,
) : (FilterComponent.FilterState) -> Unit {

    override fun invoke(state: FilterComponent.FilterState) {
        when (state) {
            is FilterComponent.FilterState.FiltersSelected -> {
                // The pop must come before the lookups so they see the child that is active after
                // it. Each of the three casts below re-reads childStack.value. A cast that does
                // not match is skipped.
                component.stack.pop()

                // Пробрасываем результат в активный дочерний экран.
                val active = component.childStack.value.active.instance
                (active as? CatalogComponent.Child.CategoryInfo)
                    ?.component
                    ?.let { categoryInfoComponent ->
                        categoryInfoComponent.setFilters(state.filters)
                        // categories is optional. When it is null the child's category selection
                        // is left untouched; otherwise the list becomes a Set, which collapses
                        // duplicates.
                        state.categories?.let { categoryInfoComponent.setCategories(it.toSet()) }
                    }

                (component.childStack.value.active.instance as? CatalogComponent.Child.SearchResult)
                    ?.component
                    ?.let { searchComponent ->
                        searchComponent.onFiltersChanged(state.filters)
                        // The search result gets filters first and categories second, with the
                        // same null rule as above.
                        state.categories?.let { searchComponent.onCategoriesSelected(it.toSet()) }
                    }

                (component.childStack.value.active.instance as? CatalogComponent.Child.Products)
                    ?.component
                    ?.let { categoriesComponent ->
                        categoriesComponent.applyFilters(state.filters)
                        // For a Products child, applyFilters runs before setCategoryFilters, with
                        // the same null rule as above.
                        state.categories?.let { categoriesComponent.setCategoryFilters(it.toSet()) }
                    }
            }
            is FilterComponent.FilterState.Empty -> component.goBack()
        }
    }
}
