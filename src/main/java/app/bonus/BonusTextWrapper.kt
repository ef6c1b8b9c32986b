/*
 * Calls ProductItem with its stored values, matched by position: text goes to productImageUrl,
 * enabled to hasPriceChange, style to fullPlainTitle, bold to readOnly, checked to isBonusGift and
 * label to price. changedFlags gets its low bit set with or 1 before updateChangedFlags, and
 * extraFlags passes through.
 */
package app.bonus

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class BonusTextWrapper(
    val text: String?,
    val enabled: Boolean,
    val selectionState: k0.p_2?,
    val style: Int,
    val bold: Boolean,
    val modifier: Modifier,
    val checked: Boolean,
    val label: String,
    val changedFlags: Int,
    val extraFlags: Int
): Function2<Composer?, Int, Unit> {
    override fun invoke(p1: Composer?, p2: Int) {
        ProductItem(
            productImageUrl = text,
            hasPriceChange = enabled,
            selectionState = selectionState,
            fullPlainTitle = style,
            readOnly = bold,
            modifier = modifier,
            isBonusGift = checked,
            price = label,
            composer = p1,
            changed = updateChangedFlags(changedFlags or 1),
            extraFlags = extraFlags
        )
    }
}
