/*
 * Lazy list item that draws the price filter, feeding it the presenter's current from and to
 * inputs and the minimum and maximum prices of the captured filter info.
 */
package app.catalog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class FilterInfoItemLambda(
    private val presenter: FilterPresenter,
    private val filterInfo: FilterInfo,
) : Function3<LazyItemScope, Composer, Int, Unit> {

    override fun invoke(
        itemScope: LazyItemScope,
        composer: Composer,
        changed: Int,
    ) {
        var dirty = changed
        // Unknown itemScope change bits are resolved by asking the composer; the group is skipped
        // only when nothing changed and skipping is allowed.
        if ((changed and 0xe) == 0) {
            dirty = changed or if (composer.changed(itemScope)) 4 else 2
        }
        if ((dirty and 0x5b) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = with(itemScope) { Modifier.a() }
            val priceFrom = presenter.priceFromInput()
            val priceTo = presenter.priceToInput()
            ProductsFilterKt.priceFilter(
                priceFrom,
                priceTo,
                filterInfo.minPrice,
                filterInfo.maxPrice,
                modifier,
                composer,
                0x48,
            )
        }
    }
}
