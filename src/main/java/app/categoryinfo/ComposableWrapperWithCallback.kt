/*
 * Stores the arguments for one of two composable calls and replays it with a composer. Kind 0
 * reruns CatalogFiltersUiKt.handleSearchResultClick and is used as its restart block when no
 * category data is present. Kind 1 reruns SheetUi.renderSheet. Both branches cast the untyped
 * fields back and pass ChangedFlags.update(changed or 1).
 */
package app.categoryinfo

import androidx.compose.runtime.h_2
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda
import lists.ListScrollState
import recompose.ChangedFlags
import recompose.SheetSettings
import sheets.SheetHandle
import sheets.SheetUi

// Restart block for the filters header or the sheet, selected by kind.
class ComposableWrapperWithCallback : Lambda<Any?>, Function2<Any?, Any?, Any?> {
    /**
     * Only the constructors set kind, to 0 or 1. invoke sends every non-zero kind to the sheet
     * branch.
     */
    val kind: Int
    val owner: Any?
    val callback: Any?
    val modifier: Any?
    val changed: Int

    constructor(component: ListScrollState, onConfirm: CategoryScreen, modifier: Modifier, changed: Int) : super(2) {
        kind = 0; owner = component; callback = onConfirm; this.modifier = modifier; this.changed = changed
    }

    /**
     * For kind 1, the SheetSettings is kept in the field named modifier and the dismiss callback
     * in callback.
     */
    constructor(sheetState: SheetHandle, onDismiss: Function0<*>, modifier: SheetSettings, changed: Int) : super(2) {
        kind = 1; owner = sheetState; callback = onDismiss; this.modifier = modifier; this.changed = changed
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as h_2
        when (kind) {
            0 -> {
                val updatedChanged = ChangedFlags.update(changed or 1)
                val mod = modifier as Modifier
                CatalogFiltersUiKt.handleSearchResultClick(owner as ListScrollState, callback as CategoryScreen, mod, composer, updatedChanged)
                return Unit
            }
            else -> {
                val updatedChanged = ChangedFlags.update(changed or 1)
                val mod = modifier as SheetSettings
                SheetUi.renderSheet(owner as SheetHandle, callback as Function0<Unit>, mod, composer, updatedChanged)
                return Unit
            }
        }
    }
}
