/*
 * Clears the component's search whenever the toggle flow emits false. Emissions of true are
 * ignored.
 */
package app.product

import kotlinx.coroutines.flow.FlowCollector

internal class AdaptiveFiltersToggleCollector(private val component: RealProductsComponent) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (!value) {
            component.clearSearch()
        }
    }
}
