/*
 * Holds a shared mapper that gives a state's product ids, or an empty list without data.
 */
package app.productlist

import app.ui.utils.LoadableState
import catalog2.ProductId

public class ProductListExtractor {
    public companion object {
        public val extractor: (LoadableState<List<ProductId>>) -> List<ProductId> =
            { state -> state.data ?: emptyList() }
    }
}
