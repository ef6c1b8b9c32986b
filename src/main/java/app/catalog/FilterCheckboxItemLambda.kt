/*
 * Lazy list item for the promotions section. It shows an expandable field that is expanded when
 * the promotions key is in the shared selected-keys set, and sends toggles to the presenter
 * through a handler bound to that key.
 */
package app.catalog

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.checkbox.ExpandableField

class FilterCheckboxItemLambda(
    private val selectedKeys: MutableState<Set<Any>>,
    private val presenter: FilterPresenter,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        itemScope: LazyItemScope,
        composer: Composer,
        changed: Int,
    ) {
        var dirty = changed
        // When the caller left itemScope's change bits at zero, the composer is asked and 4
        // (changed) or 2 (same) is recorded.
        if ((changed and 0xe) == 0) {
            dirty = changed or if (composer.changed(itemScope)) 4 else 2
        }
        if ((dirty and 0x5b) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val item = FilterKey.PromotionsKey
            val mod = Modifier.padding(top = 24.dp)
            // animateItem needs the item scope, so the padded modifier is built inside it.
            val modifierA = with(itemScope) { mod.animateItem() }
            val promotionsLabel = H0.e_2.b(
                2131952052,
                composer,
            )
            // Reading the state value during composition makes this item recompose when the
            // selected set changes.
            val isSelected = selectedKeys.value.contains(item)
            val onToggle = CategoryToggleHandler2(
                presenter = presenter,
                key = item
            )
            ExpandableField(
                promotionsLabel,
                isSelected,
                onToggle,
                modifierA,
                0,
                PaddingValues(),
                composer,
                0
            )
        }
    }
}
