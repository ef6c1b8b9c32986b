package app.brands.ui

import androidx.compose.runtime.shouldExecute
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.brand2.Brand

/**
 * Renders the brand at a given index across the full list width and forwards taps to
 * openBrandDetails.
 */
internal class BrandItemContent(
    private val sections: List<Brand>,
    private val component: BrandListComponent,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(p1: LazyItemScope, index: Int, p2: Composer, p3: Int) {
        var i = p3
        if (p3 and 6 == 0) {
            i = (if (p2.changed(p1)) 4 else 2) or p3
        }

        if (p3 and 48 == 0) {
            i = i or (if (p2.changed(index)) 32 else 16)
        }

        if (p2.shouldExecute(i and 147 != 146, i and 1)) {
            // Index comes from items(count = sections.size), so it stays within sections.
            val sportsKit = sections.get(index)

            p2.startReplaceableGroup(265940498)
            Box(modifier = with(p1) { Modifier.fillParentMaxWidth() }) {
                BrandListItem(sportsKit, component::openBrandDetails)
            }
            p2.endReplaceableGroup()
        } else {
            p2.skipToGroupEnd()
        }
    }
}
