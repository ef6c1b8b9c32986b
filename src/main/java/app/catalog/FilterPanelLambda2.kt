/*
 * Recomposes one of three captured composables, picked by variant: FilterContent for a presenter,
 * PlacementSummary for an order placement component and its state, or ContentCard for a list and a
 * callback. Each time, the stored flags get their lowest bit set and pass through
 * updateChangedFlags. The changed argument is never read.
 */
package app.catalog

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.content.ContentCard
import app.orders.placement.OrderPlacementComponent2
import app.orders.placement.OrderPlacementState
import app.orders.placement.PlacementSummary

class FilterPanelLambda2(
    private val changedFlags: Int,
    private val variant: Int,
    private val first: Any?,
    private val second: Any?,
) : Function2<Composer, Int, Unit> {

    /**
     * Builds the ContentCard case by fixing variant 2 and storing the list and the function in
     * first and second.
     */
    constructor(list: List<*>, function: Function1<*, *>, changedFlags: Int) : this(changedFlags, 2, list, function)

    override fun invoke(composer: Composer, changed: Int) {
        when (variant) {
            0 -> {
                val flags = updateChangedFlags(changedFlags or 1)
                FilterContent(first as FilterPresenter, second as Modifier.Companion, composer, flags)
            }

            1 -> {
                val flags = updateChangedFlags(changedFlags or 1)
                PlacementSummary(first as OrderPlacementComponent2, second as OrderPlacementState, composer, flags)
            }

            else -> {
                val flags = updateChangedFlags(changedFlags or 1)
                ContentCard(first as List<*>, second as Function1<*, *>, composer, flags)
            }
        }
    }
}
