/*
 * Per-index lazy-list content that renders one personal offer as an OfferCard over the theme
 * background, with clicks routed to the view model through a ClickReference. Compose passes the
 * scope, index, composer and changed bits. The index is folded into the dirty bits before the skip
 * decision.
 */
package news.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.functions.Function4
import app.theme.LocalCustomColors
import features.payment.ClickReference
import app.offer.ui.OfferCard
import app.graphics2.NameplateDesign
import offer.PersonalOffer

class NewsItemList(
    val items: List<PersonalOffer>,
    val viewModel: NewsViewModel
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        p1: LazyItemScope,
        p2: Int,
        p3: Composer,
        p4: Int
    ) {

        val index = p2
        val composer = p3
        val changed = p4

        // Adds the index's change state when the caller did not supply it
        val dirty = if ((changed and 0x70) == 0) changed or (if (composer.changed(index)) 32 else 16) else changed
        // Skips only when the dirty bits report the scope and index unchanged and the composer can
        // skip.
        if ((((dirty and 0x2D1) == 144) && (composer.skipping))) {
            composer.skipToGroupEnd()
        } else {

            // The index must lie within items, or this throws.
            val item = items[index]
            val offer = ClickReference(1, viewModel)
            // The background color comes from LocalCustomColors, which throws when no custom theme
            // provides it.
            OfferCard(
                item = item,
                offer = offer,
                modifier = Modifier
                    .background(color = (composer.consume(LocalCustomColors)
                        ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?"))
                        .common.background, shape = NameplateDesign.shape)
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp),
                composer = composer,
                changed = 8
            )
        }
    }
}
