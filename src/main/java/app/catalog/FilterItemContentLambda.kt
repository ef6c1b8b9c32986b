/*
 * Replays a SubcategoryRow call with the captured promotion, toggle handler, selection and
 * modifier, so the row can be composed again on its own.
 */
package app.catalog

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import filter.FilterPromotion

class FilterItemContentLambda(
    private val promotion: FilterPromotion,
    private val onToggle: PropertyToggleLambda,
    private val selected: Boolean,
    private val modifier: Modifier,
    private val changedFlags: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // Sets the lowest bit on the stored flags. The incoming changed value is ignored.
        val flags = updateChangedFlags(changedFlags or 1)
        SubcategoryRow(promotion, onToggle, selected, modifier, composer, flags)
    }
}
