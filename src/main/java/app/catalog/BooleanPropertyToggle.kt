package app.catalog

import app.callbacks.FilterCallbacks
import filter.FilterNameplate
import kotlin.Unit

/** Applies a toggled nameplate filter; switching it on first notifies the callbacks with code 9. */
class BooleanPropertyToggle(
    private val itemCallback: FilterCallbacks,
    private val itemCallbackHandler: FilterPresenter,
    private val optionId: FilterNameplate
) : Function1<Boolean, Unit> {

    override fun invoke(checked: Boolean) {
        // Code 9 is sent only when the filter is switched on, and before it is applied.
        if (checked) {
            this.itemCallback.onResult(9)
        }
        this.itemCallbackHandler.setFilterChecked(this.optionId, checked)
    }
}
