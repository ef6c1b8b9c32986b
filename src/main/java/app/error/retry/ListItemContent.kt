/*
 * Renders one product color inside a lazy row after the usual Compose change checks. An available
 * color gets a leading 16dp spacer and a ColorSwatch, marked selected when its offerId matches the
 * user's. An unavailable color emits nothing.
 */
package app.error.retry

import androidx.compose.runtime.shouldExecute
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.banner2.ColorSwatch
import productdetail.ColorClickReference
import app.product3.ProductColor
import app.catalog.ui.ColorClickAction

class SelectableItemContent(
    private val items: List<ProductColor>,
    private val user: ProductColor?,
    private val listener: ColorClickReference
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // The scope bits are recorded as 4 (changed) or 2 (same) only when the caller left them at
        // zero.
        var flags = if ((changed and 6) == 0) {
            (if (composer.changed(scope)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x30) == 0) {
            flags = flags or (if (composer.changed(index)) 32 else 16)
        }
        // The masked flags equal 146 only when scope reports 2, index reports 16, bit 0x80 is set
        // and bit 1 is clear. Only then may shouldExecute skip.
        if (composer.shouldExecute((flags and 0x93) != 146, flags and 1)) {
            val selected = items[index]
            composer.startReplaceableGroup(-290047278)
            composer.startReplaceableGroup(960474961)
            if (selected.isAvailable) {
                Spacer(Modifier.width(16.dp), composer, 0)
                // When user is null, this holds only if the item's offerId is null too.
                val isSelected = user?.offerId == selected.offerId
                ColorSwatch(
                    null,
                    selected.color,
                    0f,
                    isSelected,
                    false,
                    0f,
                    ColorClickAction(listener, 3, selected),
                    composer,
                    0,
                    53
                )
            }
            // Both groups close outside the availability check, so they stay balanced either way.
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
