/*
 * Orders News items by dateTo ascending, leaving null handling to
 * ComparisonHelper.compareNullable.
 */
package app.content.dto

import app.sorting.ComparisonHelper
import app.news2.News
import java.util.Comparator

class AscendingComparator<T> : Comparator<News> {
  override fun compare(l: News, r: News): Int {
    return ComparisonHelper.compareNullable(l.dateTo, r.dateTo)
  }
}
