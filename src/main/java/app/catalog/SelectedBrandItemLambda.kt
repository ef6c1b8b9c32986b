/*
 * Draws the selected-brand header of a lazy filter list as an ExpandableField with 24 dp of top
 * padding and item animation. The header is expanded when ProductsKey is in the set held by
 * expandedSections. Toggling it sends the new state to the presenter through ToggleCheckedLambda.
 */
package app.catalog

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.checkbox.ExpandableField
import com.valnodor.mobileapp.R

class SelectedBrandItemLambda(
    private val expandedSections: State<*>,
    private val filterComponent: FilterPresenter,
) : (LazyItemScope, Composer, Int) -> Unit {

    override fun invoke(lazyItemScope: LazyItemScope, composer: Composer, i: Int) {
        // With i = 16 and an unchanged scope, flags become 18, and masking with 0x5b still gives
        // 18, so a skipping composer keeps the old header. With i = 0, flags become 2, so the
        // header recomposes.
        val flags = if ((i and 0xe) == 0) i or (if (composer.changed(lazyItemScope)) 4 else 2) else i
        if ((flags and 0x5b) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val section = FilterKey.ProductsKey
            val modifier = with(lazyItemScope) { Modifier.padding(top = 24.dp).animateItem() }
            ExpandableField(
                stringResource(R.string.filter_label_selected_brand, composer),
                (expandedSections.value as Set<*>).contains(section),
                ToggleCheckedLambda(filterComponent, section),
                modifier,
                0, PaddingValues(), composer, 0
            )
        }
    }
}
