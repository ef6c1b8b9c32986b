/*
 * Composable body for one property header in the lazy list: an ExpandableField that shows the
 * property name, is checked while the property's key is in the shared set, and sends toggles to
 * the presenter through ItemToggleHandler.
 */
package app.catalog

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import filter.FilterProperty
import app.ui.checkbox.ExpandableField

class PropertyItemContent(
    val property: FilterProperty,
    val item: FilterKey.PropertyKey,
    val state: MutableState<Set<FilterKey>>,
    val callbacks: FilterPresenter,
) : (LazyItemScope, Composer, Int) -> Unit {

    override fun invoke(lazyItemScope: LazyItemScope, composer: Composer, changed: Int) {
        var flags = changed
        if ((changed and 0xe) == 0) {
            // With no change state given for the scope, flags get 4 if the composer reports the
            // scope changed and 2 if it does not, and the skip test below reads that.
            flags = changed or (if (composer.changed(lazyItemScope)) 4 else 2)
        }
        // Compose the header unless the inputs are unchanged and skipping is allowed
        if ((flags and 0x5b) != 18 || !composer.skipping) {
            val start = 24.dp
            val padding = Modifier.padding(top = start)
            val itemModifier = with(lazyItemScope) { padding.animateItem() }
            // Reading state.value during composition ties this header to the set, so a change to
            // the set recomposes it with the new checked state.
            val set = state.value
            val contains = set.contains(item)
            // A new handler is made on each composition and holds the same presenter and key.
            val callback = ItemToggleHandler(callbacks, item)
            ExpandableField(
                property.name,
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
