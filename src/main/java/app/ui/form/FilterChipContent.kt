/*
 * Re-runs FormComponents.showToggleRow with the stored row arguments, ignoring the changes
 * parameter.
 */
package app.ui.form

import androidx.compose.runtime.Composer
import flags.ChangedFlagsKt

class FilterChipContent(
    val title: String,
    val subtitle: String,
    val label: String,
    val selected: Boolean,
    val enabled: Boolean,
    val showBadge: Boolean,
    val showDivider: Boolean,
    val onClick: Function0<Unit?>,
    val paddingValue: Int,
    val changedFlags: Int
) : Function2<Composer, Int, Unit?> {

    override fun invoke(
        compose: Composer,
        changes: Int
    ) {
        // paddingValue, with its lowest bit set, feeds the first flags argument through
        // updateChangedFlags, while changedFlags is passed unchanged as the last argument.
        val changed1 = ChangedFlagsKt.updateChangedFlags(paddingValue or 1)
        FormComponents.showToggleRow(
            title,
            subtitle,
            label,
            selected,
            enabled,
            showBadge,
            showDivider,
            onClick,
            compose, changed1, changedFlags
        )
    }
}
