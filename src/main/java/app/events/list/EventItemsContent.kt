/*
 * Lists one labeled checkbox per brand of a month entry. A box is checked when the brand's code is
 * in selectedEvents and enabled only when the brand has more than zero events.
 */
package app.events.list

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import catalog2.BrandCode
import app.eventfilter.EventFilterBrand
import app.ui.checkbox.labeledCheckbox

@Composable
internal fun AnimatedVisibilityScope.EventItemsContent(
    monthEntry: Map.Entry<String, List<EventFilterBrand>>,
    selectedEvents: Set<BrandCode>,
    onEventClick: (BrandCode, Boolean) -> Unit
) {
    Column {
        for (brand in monthEntry.value) {
            val name = brand.name
            val brandCode = brand.code
            val contains = selectedEvents.contains(brandCode)
            val hasEvents = brand.eventAmount > 0
            @Suppress("UNCHECKED_CAST")
            val onCheckedChange = remember(onEventClick, brand) {
                SelectionClickHandler(onEventClick, 0, brand)
            } as (Boolean) -> Unit
            labeledCheckbox(name, brand.eventAmount, contains, onCheckedChange, enabled = hasEvents)
        }
    }
}
