/*
 * Declares a filter flow as an observable stack of child screens, each wrapping one component, and
 * a state that is either chosen filters or empty.
 */
package com.valnodor.mobileapp.features.catalog.presentation.filters

import catalog.filters.brands.FilterActions
import catalog2.CategoryCode
import com.arkivanov.decompose.router.stack.ChildStack
import filter.FilterValues
import kotlinx.coroutines.flow.StateFlow
import app.catalog.FilterPresenter
import help.content.StoresFilterComponent

interface FilterComponent {
  val childStack: StateFlow<ChildStack<*, Child>>

  sealed interface Child {
    data class Main(val component: FilterPresenter) : Child
    data class Brands(val component: FilterActions) : Child
    data class Stores(val component: StoresFilterComponent) : Child
  }

  sealed interface FilterState {
    /**
     * A null categories set is a separate case from an empty set.
     */
    data class FiltersSelected(val filters: FilterValues, val categories: Set<CategoryCode>?) : FilterState
    /**
     * Empty is a plain class, so each instance equals only itself.
     */
    class Empty : FilterState
  }
}
