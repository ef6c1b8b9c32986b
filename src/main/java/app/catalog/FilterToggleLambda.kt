package app.catalog

import actions.FilterActionHandler
import app.catalog.FilterKey
import kotlin.jvm.internal.Lambda

class FilterToggleLambda(val callbacks: FilterActionHandler, val viewModel: FilterPresenter, val filter: FilterKey) :
    Lambda<Unit>(1), Function1<Boolean, Unit> {
    override fun invoke(checked: Boolean) {
        // Action 9 fires only when checking; unchecking just updates the presenter.
        if (checked) {
            callbacks.onAction(9)
        }
        viewModel.setAnyQueryChecked(filter, checked)
    }
}
