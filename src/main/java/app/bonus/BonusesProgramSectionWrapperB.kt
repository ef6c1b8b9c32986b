/*
 * Re-runs BonusesProgramRow with the stored index, flags and handlers when invoked with a
 * composer; BonusesProgramRow registers it through updateScope. The saved changedFlags get their
 * low bit set with or 1 before updateChangedFlags, so 16 becomes 17.
 */
package app.bonus

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.profile.ScreenActionReference
import cart.main.ProductActionHandler

class BonusesProgramSectionWrapperB(
    val index: Int,
    val enabled: Boolean,
    val checked: Boolean,
    val onToggleClick: ProductActionHandler,
    val onAboutBonusesProgramClick: ScreenActionReference,
    val changedFlags: Int
): Function2<Composer?, Int, Unit> {
    override fun invoke(p1: Composer?, p2: Int) {
        BonusesProgramRow(
            index = index,
            enabled = enabled,
            checked = checked,
            onToggleClick = onToggleClick,
            onAboutBonusesProgramClick = onAboutBonusesProgramClick,
            composer = p1,
            changed = updateChangedFlags(changedFlags or 1)
        )
    }
}
