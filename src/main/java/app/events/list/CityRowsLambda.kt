/*
 * Implements both a checkbox callback and a lazy list builder in one class; the constructor picks
 * the mode, and invoke casts its argument and the stored fields to the types that mode needs.
 */
package app.events.list

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.catalog.ActionDispatchLambda
import app.review.NoOpMapper
import app.review.ReviewCategoryRowLambda
import app.review.ReviewListActions

// One callback class for two uses, chosen by [switching]:
// 0 toggles a city group's checked state, 1 fills a lazy list with review category rows.
@Suppress("UNCHECKED_CAST")
internal class CityRowsLambda : (Any?) -> Unit {
  /**
   * Set to 0 or 1 by the constructor; invoke treats any nonzero value as the list mode.
   */
  private val switching: Int
  /**
   * Holds expandedGroups in mode 0 and the filtered groups state in mode 1; the other two fields
   * likewise change meaning with the mode.
   */
  private val filterValue: Any
  private val secondaryValue: Any
  private val keyValue: Any

  constructor(
    expandedGroups: SnapshotStateMap<String, Unit>,
    groupKey: String,
    checkedGroups: SnapshotStateMap<String, Unit>
  ) {
    this.switching = 0
    this.filterValue = expandedGroups
    this.keyValue = groupKey
    this.secondaryValue = checkedGroups
  }

  constructor(
    filteredGroups: MutableState<List<*>?>,
    onGroupCheckedChange: ReviewListActions,
    onItemCheckedChange: MutableState<*>
  ) {
    this.switching = 1
    this.filterValue = filteredGroups
    this.secondaryValue = onGroupCheckedChange
    this.keyValue = onItemCheckedChange
  }

  override fun invoke(p1: Any?) {
    if (this.switching != 0) {
      val scope = p1 as LazyListScope
      val items = this.filterValue as MutableState<List<*>?>
      // Throws if the state holds null when the list is built, so the state must be filled before
      // this runs.
      val value = items.value!!
      val size = value.size
      // Emits one item per list element with a null key, so items are identified by their
      // position.
      scope.items(
        size,
        null,
        ActionDispatchLambda(NoOpMapper.INSTANCE, 3, value),
        composableLambdaInstance(
          -632812321,
          true,
          ReviewCategoryRowLambda(value, this.secondaryValue as ReviewListActions, this.keyValue as MutableState<*>)
        ) as @Composable LazyItemScope.(Int) -> Unit
      )
    } else {
      val checked = p1 as Boolean
      val expandedGroups = this.filterValue as SnapshotStateMap<String, Unit>
      val groupKey = this.keyValue as String
      // Checking adds the key, which shows the group's cities; unchecking removes it from
      // expandedGroups and also clears it from checkedGroups.
      if (checked) {
        expandedGroups.put(groupKey, Unit)
      } else {
        expandedGroups.remove(groupKey)
        (this.secondaryValue as SnapshotStateMap<String, Unit>).remove(groupKey)
      }
    }
  }
}
