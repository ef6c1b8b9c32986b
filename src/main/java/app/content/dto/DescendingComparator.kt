/*
 * Orders News items by dateTo descending by swapping the arguments to
 * ComparisonHelper.compareNullable.
 */
package app.content.dto

import app.sorting.ComparisonHelper
import app.news2.News
import java.util.Comparator

class DescendingComparator<T> : Comparator<News> {
  override fun compare(l: News, r: News): Int {
    return ComparisonHelper.compareNullable(r.dateTo, l.dateTo)
  }
}
