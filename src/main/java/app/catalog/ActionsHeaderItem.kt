/*
 * Lazy-list item that renders an ActionButton wired to the presenter's onShowAllStoresClick
 * through an ActionCallbackAdapter of kind 0.
 */
package app.catalog

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.checkbox.ActionButton
import kotlin.jvm.internal.Lambda
import androidx.compose.foundation.lazy.LazyItemScope

class ActionsHeaderItem(val viewModel: FilterPresenter) :
    Lambda<Unit>(3), Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        val dirty = if ((changed and 14) == 0) changed or (if (composer.changed(scope)) 4 else 2) else changed
        // With changed 0 and an unchanged scope, dirty is 2, so the item composes; skipping also
        // needs the caller to set bit 16.
        if ((dirty and 91) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val onShowAllStoresClick = ActionCallbackAdapter(0, viewModel)
            ActionButton(0, composer, scope.itemModifier(Modifier), onShowAllStoresClick)
        }
    }
}
