/*
 * Wraps a receiver as a no-argument confirm or exit callback that is chosen by variant.
 */
package app.catalog

import app.profile.ProfileComponent
import help.content.StoresFilterComponent

class ConfirmClickReference(
    private val variant: Int,
    private val receiver: Any?,
) : () -> Unit {

    /**
     * Defaults to variant 2, so the callback calls onConfirmClick on a StoresFilterComponent.
     */
    constructor(receiver: Any?) : this(2, receiver)

    override fun invoke() {
        when (variant) {
            0 -> (receiver as FilterPresenter).confirmSelection()
            1 -> (receiver as ProfileComponent).onExitClick()
            else -> (receiver as StoresFilterComponent).onConfirmClick()
        }
    }
}
