/*
 * Draws the popular-query row at a given lazy-list index as ActionText showing the query's value.
 * Its click is a P.J2_2 built from the view model and that query.
 */
package app.ui.widgets

import catalog2.SearchQuery
import androidx.compose.runtime.C
import androidx.compose.runtime.D
import androidx.compose.runtime.K
import androidx.compose.runtime.L
import androidx.compose.runtime.h
import androidx.compose.runtime.w

class PopularQueryItems(
    private val queries: List<SearchQuery>,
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
        // The same dirty-flag test as the category rows: the row is built unless the masked flags
        // equal 146.
        if (composer.C(dirty and 1, (dirty and 0x93) != 146)) {
            // queries[index] throws outside the list, so the list's item count must equal
            // queries.size.
            val searchQuery = queries[index]
            composer.L(2055393621)
            ActionText(0, 4, composer, null, searchQuery.value, P.J2_2(viewModel, 1, searchQuery))
            composer.D()
        } else {
            composer.w()
        }
    }
}
