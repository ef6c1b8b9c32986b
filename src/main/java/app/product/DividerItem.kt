/*
 * Draws a grid item holding a horizontal LazyRow of chips, one per category in promo.categories,
 * with clicks routed to listener. The row is measured wider than its slot by PaddedMeasureLambda
 * and keeps a 16dp horizontal content padding, so it scrolls edge to edge while the first chip
 * still starts 16dp in.
 */
package app.product

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.dp
import kotlin.Unit
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda
import shop.catalog.ProductsInfo

class DividerItem(
    val promo: ProductsInfo,
    val listener: ProductsViewModel,
) : Lambda<Unit>(3), Function3<LazyGridItemScope, Composer, Int, Unit> {

    override fun invoke(scope: LazyGridItemScope, composer: Composer, changed: Int) {
        // When the changed flags masked with 0x51 equal 16 and the composer may skip, nothing this
        // item reads has changed, so the whole group is reused.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = Modifier.layout(PaddedMeasureLambda)
            val padding = 16.dp
            // LazyRowBuilder kind 0 fills the row from promo's categories; the top padding comes
            // after the widening layout modifier, so it pads inside the widened area.
            LazyRow(
                modifier.padding(top = padding),
                null,
                PaddingValues(horizontal = padding),
                Arrangement.spacedBy(8.dp),
                null,
                null,
                false,
                null,
                LazyRowBuilder(promo, 0, listener),
                composer,
                24960,
                490,
            )
        }
    }
}
