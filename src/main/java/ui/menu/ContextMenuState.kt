/*
 * Keeps the context menu's callbacks and keeps a Menu's items in step with them. addMenuItem maps
 * each CalendarSelectionKt entry to a title resource and adds it under that entry's id and order.
 * updateMenuItem finds the item by the same id and adds or removes it depending on whether an
 * action is given.
 */
package ui.menu

import android.os.Build
import android.view.Menu
import app.dialog2.ComponentActionLambda
import ui.geometry.MenuMode
import ui.text.MenuActions.CutAction
import ui.text.MenuActions.MenuAction
import ui.text.MenuActions.PasteAction

/**
 * Holds the context menu's callbacks and adds or removes its items.
 */
public class ContextMenuState constructor(
  @JvmField
  public val host: ComponentActionLambda,
) {

  @JvmField
  public var itemMode: MenuMode = MenuMode.DEFAULT

  @JvmField
  public var onCopy: (() -> Unit)? = null
  @JvmField
  public var onPaste: PasteAction? = null
  @JvmField
  public var onCut: (() -> Unit)? = null
  @JvmField
  public var onSelectAll: CutAction? = null
  @JvmField
  public var onAutofill: MenuAction? = null

  public companion object {

    @JvmStatic
    public fun addMenuItem(menu: Menu, item: CalendarSelectionKt) {
      // This when has no else branch, so it must cover every CalendarSelectionKt entry; any new
      // entry needs a title here before the code compiles.
      val titleRes = when (item) {
        CalendarSelectionKt.COPY -> android.R.string.copy
        CalendarSelectionKt.PASTE -> android.R.string.paste
        CalendarSelectionKt.CUT -> android.R.string.cut
        CalendarSelectionKt.SELECT_ALL -> android.R.string.selectAll
        CalendarSelectionKt.AUTOFILL -> when {
          // app's own autofill string resource
          Build.VERSION.SDK_INT <= Build.VERSION_CODES.O -> 2131951678
          else -> android.R.string.autofill
        }
      }
      val menuItem = menu.add(Menu.NONE, item.id, item.order, titleRes)
      menuItem.setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM)
    }

    /**
     * Adds the [menu]'s [item] when there is an [action], removes it when there is none.
     */
    @JvmStatic
    public fun updateMenuItem(menu: Menu, item: CalendarSelectionKt, action: (() -> Unit)?) {
      val int = item.id
      val menuItem = menu.findItem(int)
      // Only two cases change the menu: a non-null action with no item adds the item, and a null
      // action with an existing item removes it. An action with an existing item does nothing, so
      // no duplicate is added.
      when {
        action == null || menuItem != null -> when {
          action == null && menuItem != null -> {
            menu.removeItem(int)
          }
        }
        else -> ContextMenuState.addMenuItem(menu, item)
      }
    }
  }
}
