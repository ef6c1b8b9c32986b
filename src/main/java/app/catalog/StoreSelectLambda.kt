package app.catalog

import actions.FilterActionHandler
import filter.StoreFilter
import kotlin.jvm.internal.Lambda

class StoreSelectLambda(val callbacks: FilterActionHandler, val viewModel: FilterPresenter, val store: StoreFilter) :
    Lambda<Unit>(1), Function1<Boolean, Unit> {
    override fun invoke(selected: Boolean) {
        // Action 9 fires only on selection; the search query is set to the store code either way.
        if (selected) {
            callbacks.onAction(9)
        }
        viewModel.setSearchQuery(store.code)
    }
}
