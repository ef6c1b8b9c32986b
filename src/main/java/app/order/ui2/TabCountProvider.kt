/*
 * Returns the size of the captured tab entries as the pager's page count.
 */
package app.order.ui2

import kotlin.enums.EnumEntries

class TabCountProvider(private val tabs: EnumEntries<MainComponent2.Tab>) : () -> Any? {
  override fun invoke(): Any? {
    return tabs.size
  }
}
