/*
 * Stores the arguments of one of three composable calls and replays that call when invoked with a
 * composer. Each constructor fixes kind and fills the same untyped fields, so the field names only
 * fit some kinds. invoke casts the fields back for the chosen kind and passes
 * ChangedFlags.update(changed or 1) as the changed value.
 */
package app.categoryinfo

import androidx.compose.runtime.h_2
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda
import lists.ListScrollState
import recompose.ChangedFlags
import selection.SelectorActions
import selection.SelectorState
import selection.SelectorUi
import sheets.SheetStyle
import sheets.SheetUi

// Restart block for several composables, selected by kind.
class ComposableWrapper : Lambda<Any?>, Function2<Any?, Any?, Any?> {
    /**
     * Kind 0 comes from the scroll-state constructor, 1 from the selector constructor and 2 from
     * the titled-sheet constructor. invoke treats any kind other than 0 and 1 like 2.
     */
    val kind: Int
    /**
     * Holds the ListScrollState, SelectorState or title string, depending on kind.
     */
    val component: Any?
    val onConfirm: Any?
    val modifier: Any?
    val changed: Int

    constructor(scrollState: ListScrollState, screen: CategoryScreen, modifier: Modifier, changed: Int) : super(2) {
        kind = 0
        component = scrollState
        onConfirm = screen
        this.modifier = modifier
        this.changed = changed
    }

    constructor(modifier: Modifier, selectorState: SelectorState, selectorActions: SelectorActions, changed: Int) : super(2) {
        kind = 1
        this.modifier = modifier
        component = selectorState
        onConfirm = selectorActions
        this.changed = changed
    }

    /**
     * The click callback is stored in modifier after a cast to Lambda, so a Function0 that is not
     * a Lambda instance throws ClassCastException here.
     */
    constructor(title: String, style: SheetStyle, onClick: Function0<*>, changed: Int) : super(2) {
        kind = 2
        component = title
        onConfirm = style
        modifier = onClick as Lambda<*>
        this.changed = changed
    }

    /**
     * The second argument is never read. Each branch rebuilds its call from the stored fields and
     * returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as h_2
        when (kind) {
            0 -> {
                val updatedChanged = ChangedFlags.update(changed or 1)
                val e = modifier as Modifier
                // This is the restart path CatalogFiltersUiKt.handleSearchResultClick installs
                // after a normal run.
                CatalogFiltersUiKt.handleSearchResultClick(component as ListScrollState, onConfirm as CategoryScreen, e, composer, updatedChanged)
                return Unit
            }
            1 -> {
                val updatedChanged = ChangedFlags.update(changed or 1)
                val selectorState = component as SelectorState
                val selectorActions = onConfirm as SelectorActions
                SelectorUi.render(modifier as Modifier, selectorState, selectorActions, composer, updatedChanged)
                return Unit
            }
            else -> {
                val updatedChanged = ChangedFlags.update(changed or 1)
                val onClick = modifier as Lambda<*>
                SheetUi.renderTitled(component as String, onConfirm as SheetStyle, onClick as Function0<Unit>, composer, updatedChanged)
                return Unit
            }
        }
    }
}
