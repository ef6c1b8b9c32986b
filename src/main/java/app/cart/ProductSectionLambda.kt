/*
 * Replays one OrderBar call with its saved values: the modifier, the two optional amounts, the
 * three state flags and the two click handlers. This lets the bar be recomposed with the composer
 * it is given.
 */
package app.cart

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import catalog2.Money
import kotlin.jvm.internal.Lambda

class ProductSectionLambda(
    val modifier: Modifier,
    val first: Money?,
    val second: Money?,
    val isEnabled: Boolean,
    val isVisible: Boolean,
    val isSelected: Boolean,
    val onFirstClick: () -> Unit,
    val onSecondClick: () -> Unit,
    val changedFlags: Int,
) : Lambda<Unit>(2),
    (Composer, Int) -> Unit {
    override fun invoke(
        p1: Composer,
        p2: Int,
    ) {
        // The incoming p2 is ignored; the flags are changedFlags with 0x1 ORed in, passed through
        // updateChangedFlags.
        OrderBar(
            modifier,
            first,
            second,
            isEnabled,
            isVisible,
            isSelected,
            onFirstClick,
            onSecondClick,
            p1,
            updateChangedFlags(changedFlags or 0x1),
        )
    }
}
