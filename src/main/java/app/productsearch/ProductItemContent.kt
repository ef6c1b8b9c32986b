/*
 * Lazy-list item body that draws SearchHeader for the captured page result, unless the flags show
 * no change and the composer is skipping.
 */
package app.productsearch

import androidx.compose.runtime.Composer
import app.ui.utils.LazyItemScope

class ProductItemContent(private val second: ProductsPageResult) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(p0: LazyItemScope, p1: Composer, p2: Int) {
        if ((p2 and 0b1010001) != 0b0010000 || !p1.skipping) {
            SearchHeader(second, null, p1, 0)
        } else { p1.skipToGroupEnd() }
    }
}
