/*
 * Forwards a checkbox change for one secondary chip to the presenter's setDistinctChecked.
 */
package app.catalog

import kotlin.jvm.internal.Lambda

class ChipToggleLambda(val viewModel: FilterPresenter, val chip: FilterChip.Secondary) :
    Lambda<Unit>(1), Function1<Boolean, Unit> {
    override fun invoke(checked: Boolean) {
        viewModel.setDistinctChecked(chip, checked)
    }
}
