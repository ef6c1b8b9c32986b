/*
 * Composable lazy-grid item that draws a row holding a filters button and a sorting button side by
 * side. The row node is set up directly on the Composer: its measure policy, a second value from
 * p2 and the padded modifier are applied before the two buttons are emitted. The filter count and
 * the current sorting option are read from the two MutableState fields during composition, so a
 * change to either recomposes the bar. Both clicks are routed back to the same CategoryScreen
 * through FiltersButtonCallback and CategoriesButtonCallback, each built with kind 0.
 */
package app.categoryinfo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.q1_2
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.categoryinfo.components.FiltersButton
import app.productsearch.SortingButton
import filter.SortingOption
import androidx.compose.runtime.A
import androidx.compose.runtime.F
import androidx.compose.runtime.J
import androidx.compose.runtime.f
import androidx.compose.runtime.l
import androidx.compose.runtime.q
import androidx.compose.runtime.r
import androidx.compose.runtime.s
import androidx.compose.runtime.t
import androidx.compose.runtime.w
import androidx.compose.runtime.z

internal class FilterBarContent(
    private val screen: CategoryScreen,
    private val filterSortApplyHandlerVariant: MutableState<Int>,
    private val defaultOrderVariant: MutableState<SortingOption>
) : (LazyGridItemScope, Composer, Int) -> Unit {
    override fun invoke(
        p1: LazyGridItemScope,
        p2: Composer,
        p3: Int
    ) {
        // When the changed flags masked with 0x51 equal 0x10 and p2.r() returns true, p2.w() is
        // called and the bar is not redrawn on this pass.
        if((p3 and 0x51) == 0x10 && p2.r()) {
            p2.w()
            return
        }

        // The 24 dp vertical padding is applied to the row node itself through the modifier built
        // from it.
        val example =
            Modifier.padding(
                vertical = 24.dp
            )

        // Row layout node holding the filters and sorting buttons
        val fi =
            rowMeasurePolicy(
                Arrangement.Start,
                Alignment.Top,
                p2,
                0
            )

        val mCompositions = p2.F()

        val error4 = p2.z()

        val pageChangeHandler =
            androidx.compose.ui.c_2.c(p2, example)

        val nodeFactory = C0.g_2.a_2.b_5
        // If p2.s() returns null, m9.b_2.d() runs and a NullPointerException is thrown before any
        // node is set up.
        if(p2.s() == null) {
            m9.b_2.d()
            throw NullPointerException()
        }
        p2.q()
        // Which of p2.t and p2.A is called depends on p2.l(); only the first receives the node
        // factory.
        if(p2.l()) {
            p2.t(nodeFactory)
        } else {
            p2.A()
        }
        q1_2.a(p2, fi, C0.g_2.a_2.g_4)
        q1_2.a(p2, error4, C0.g_2.a_2.f_4)
        val setCompositeKeyHash = C0.g_2.a_2.j
        // The update runs when p2.l() is true, or when p2.f() differs from the value captured
        // before the node was set up.
        if(p2.l() || p2.f() != mCompositions) {
            CompositeKeyHashUpdater.update(mCompositions, p2, mCompositions, setCompositeKeyHash)
        }
        q1_2.a(p2, pageChangeHandler, C0.g_2.a_2.d_4)

        // Kind 0 makes this callback call screen.onFiltersButtonClick.
        val filtersClick = FiltersButtonCallback(0, screen)
        // Reading the state value here, inside composition, makes a changed filter count recompose
        // this content.
        val filtersCount = filterSortApplyHandlerVariant.value
        if(!(1.0f > 0.0)) {
            z.a_2.a("invalid weight; must be greater than zero")
        }
        // Both buttons get weight 1 with fill set to true, so the row divides its width equally
        // between them.
        FiltersButton(
            filtersCount,
            0,
            p2,
            with(y.q0_2.a) { androidx.compose.ui.Modifier.weight(if(1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true) },
            filtersClick
        )

        // Kind 0 makes this callback call screen.onSortingButtonClick.
        val sortingClick = CategoriesButtonCallback(0, screen)
        val sortingOption = defaultOrderVariant.value
        if(!(1.0f > 0.0)) {
            z.a_2.a("invalid weight; must be greater than zero")
        }
        SortingButton(
            sortingClick,
            sortingOption,
            with(y.q0_2.a) { androidx.compose.ui.Modifier.weight(if(1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true) },
            p2,
            0
        )
        p2.J()
    }
}
