/*
 * Draws the category row at a given lazy-list index. Its click sends that category's code to the
 * view model's onCategoryClick. SearchLazyListContent uses it as the content of the categories
 * section.
 */
package app.ui.widgets

import app.search.model.SearchCategory
import androidx.compose.runtime.C
import androidx.compose.runtime.D
import androidx.compose.runtime.K
import androidx.compose.runtime.L
import androidx.compose.runtime.h
import androidx.compose.runtime.w

class CategoryItems(
    private val categories: List<SearchCategory>,
    private val viewModel: SearchComponent,
) : (A.f_2, Int, androidx.compose.runtime.h_2, Int) -> Unit {

    override fun invoke(lazyItemScope: A.f_2, index: Int, composer: androidx.compose.runtime.h_2, changed: Int) {
        // Compute the dirty flags for the scope and index parameters.
        var dirty = if ((changed and 6) == 0) {
            (if (composer.K(lazyItemScope)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.h(index)) 32 else 16)
        }
        // The row is built unless the masked dirty flags equal 146 (bits 1, 4 and 7), the same
        // test the brand and query rows use.
        if (composer.C(dirty and 1, (dirty and 0x93) != 146)) {
            // An index outside categories throws, so the item count given to the list must equal
            // categories.size.
            val searchCategory = categories[index]
            composer.L(2056962283)
            CategoryItem(searchCategory, { viewModel.onCategoryClick(searchCategory.code) }, null, composer, 0)
            composer.D()
        } else {
            composer.w()
        }
    }
}
