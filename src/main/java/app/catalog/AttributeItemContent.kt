/*
 * Composable body for one any-query boolean group header in the lazy list. It shows the group name
 * in an ExpandableField, checked while the group's key is in the shared set, and sends toggles to
 * the presenter through an AttributeToggleHandler.
 */
package app.catalog

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import filter.BooleanFilterGroup
import app.ui.checkbox.ExpandableField

class AttributeItemContent(
    val attribute: BooleanFilterGroup,
    val item: FilterKey.AnyQueryBooleanKey,
    val state: MutableState<Set<FilterKey>>,
    val callbacks: FilterPresenter,
) : (LazyItemScope, Composer, Int) -> Unit {

    override fun invoke(lazyItemScope: LazyItemScope, composer: Composer, changed: Int) {
        var flags = changed
        // When the caller gave no change state for the scope, the composer is asked whether the
        // scope changed, and the answer is merged into flags before the skip test.
        if ((changed and 0xe) == 0) {
            flags = changed or (if (composer.changed(lazyItemScope)) 4 else 2)
        }
        // Compose the header unless the inputs are unchanged and skipping is allowed
        if ((flags and 0x5b) != 18 || !composer.skipping) {
            val start = 24.dp
            val padding = Modifier.padding(top = start)
            // animateItem needs the LazyItemScope receiver, so the top padding is extended inside
            // that scope to animate the row's placement.
            val itemModifier = with(lazyItemScope) { padding.animateItem() }
            val set = state.value
            val contains = set.contains(item)
            val callback = AttributeToggleHandler(callbacks, item)
            ExpandableField(
                attribute.name,
                contains,
                callback,
                itemModifier,
                0,
                PaddingValues(),
                composer,
                0
            )
            return
        }
        composer.skipToGroupEnd()
    }
}
