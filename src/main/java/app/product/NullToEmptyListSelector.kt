/*
 * Unwraps a loadable product-preview list, turning a state without data into an empty list so
 * callers never get null.
 */
package app.product

import app.ui.utils.LoadableState

object NullToEmptyListSelector : Function1<LoadableState<List<ProductPreviewItem>>, List<ProductPreviewItem>> {
    override fun invoke(state: LoadableState<List<ProductPreviewItem>>): List<ProductPreviewItem> {
        return state.data.orEmpty()
    }
}
