/*
 * Forwards a toggle of the primary chip, with its new checked value, to the presenter's
 * setDistinctChecked.
 */
package app.catalog

import kotlin.jvm.internal.Lambda

class SelectionToggleLambda(val viewModel: FilterPresenter, val chip: FilterChip.Primary) :
    Lambda<Unit>(1), Function1<Boolean, Unit> {
    override fun invoke(checked: Boolean) {
        viewModel.setDistinctChecked(chip, checked)
    }
}
