/*
 * Holds the arguments for one ProductGrid call and replays them unchanged when Compose invokes it
 * with a Composer, so it can serve as a composable body. The changed flags passed to ProductGrid
 * are always built from the constant 1, never from p2.
 */
package app.error.retry

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import catalog2.LoyaltyStatus
import app.profile.ScreenClickReference

class ColorRowContent(
    val modifier: Modifier,
    val selectedIndex: Int,
    val itemCount: Int,
    val columns: Int,
    val scrollState: LoyaltyStatus,
    val enabled: Boolean,
    val onSelect: ScreenClickReference,
    changed: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(p1: Composer, p2: Int) {
        ProductGrid(
            modifier,
            selectedIndex,
            itemCount,
            columns,
            scrollState,
            enabled,
            onSelect,
            p1,
            updateChangedFlags(1)
        )
    }
}
