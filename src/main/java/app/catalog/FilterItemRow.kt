/*
 * Renders one standard boolean property row for a lazy list. It indexes data by position and takes
 * the count from the shared FilterInfo. It takes the checked state from the current FilterValues.
 * Toggles go through StandardPropertyToggle, and removal goes through a mode-0 ConfigCheckAction
 * bound to the presenter.
 */
package app.catalog

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.callbacks.FilterCallbacks
import app.resources.resolveString
import app.ui.rows.PropertyRow
import app.ui.utils.orZero
import filter.FilterInfo
import filter.FilterValues
import filter.StandardBooleanFilterProperty
import androidx.compose.runtime.C
import androidx.compose.runtime.D
import androidx.compose.runtime.K
import androidx.compose.runtime.L
import androidx.compose.runtime.w

/**
 * Lazy list item showing one standard boolean property with its count; only the
 * removable property gets a remove action.
 */
class FilterItemRow(
    private val bucketType: FilterPresenter,
    private val bucketSelected: MutableState<FilterValues>,
    private val data: List<StandardBooleanFilterProperty>,
    private val bucketCount: FilterInfo,
    private val bucketCallback: FilterCallbacks
) : Function4<A.f_2, Int, Composer, Int, Unit> {

    override fun invoke(itemScope: A.f_2, index: Int, composer: Composer, changed: Int) {
        var dirty = changed
        if (changed and 0b110 == 0) {
            dirty = (if (composer.K(itemScope)) 4 else 2) or changed
        }
        if (changed and 0x30 == 0) dirty = dirty or if (composer.changed(index)) 0x20 else 0x10
        if (composer.C(dirty and 1, dirty and 0b10010011 != 0b10010010)) {
            val property = data[index]
            composer.L(729119496)
            // The looked-up count goes through orZero. The same value is shown in the row and
            // decides enabled, so a count of 0 greys the row out.
            val count = orZero(bucketCount.propertyCounts[property])
            val title = resolveString(propertyTitle(property), composer)
            // The row is checked when the property is in the current state's selectedProperties.
            val checked = bucketSelected.value.selectedProperties.contains(property)
            val enabled = count > 0
            // A remove action is built for every row, but only Removable receives it. Invoking it
            // calls removeFilter on the presenter with this property.
            val removeAction = ConfigCheckAction(bucketType, 0, property)
            val onRemove = if (property == StandardBooleanFilterProperty.Removable) removeAction else null
            val modifier: Modifier = A.f_2.a(itemScope, Modifier)
            PropertyRow(title, count, checked, StandardPropertyToggle(bucketCallback, bucketType, property), modifier, 0, enabled, onRemove, composer, 0, 32)
            composer.D()
        } else {
            composer.w()
        }
    }
}
