/*
 * Orders items by a selected key, passing both keys to ComparisonHelper.compareNullable with an
 * unchecked cast.
 */
package app.brand2

import app.sorting.ComparisonHelper

class SelectorComparator<T>(
  private val selector: (T) -> Comparable<*>?
) : Comparator<T> {

  override fun compare(a: T, b: T): Int = ComparisonHelper.compareNullable(selector(a) as Comparable<Any>?, selector(b) as Comparable<Any>?)
}
