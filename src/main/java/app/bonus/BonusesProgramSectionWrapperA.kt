/*
 * Re-runs BonusesProgramSection with the stored modifier, index, flags and both handlers,
 * forwarding the composer it is invoked with. BonusesProgramSection registers it through
 * updateScope, which lets the section recompose on its own. The flags it passes are
 * updateChangedFlags(1), built from the low bit alone.
 */
package app.bonus

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.profile.ScreenActionReference
import cart.main.ProductActionHandler

class BonusesProgramSectionWrapperA(
    val modifier: Modifier,
    val index: Int,
    val enabled: Boolean,
    val checked: Boolean,
    val onToggleClick: ProductActionHandler,
    val onAboutBonusesProgramClick: ScreenActionReference,
    changed: Int
): Function2<Composer?, Int, Unit> {
    override fun invoke(p1: Composer?, p2: Int) {
        BonusesProgramSection(
            modifier = modifier,
            index = index,
            enabled = enabled,
            checked = checked,
            onToggleClick = onToggleClick,
            onAboutBonusesProgramClick = onAboutBonusesProgramClick,
            composer = p1,
            changed = updateChangedFlags(1)
        )
    }
}
