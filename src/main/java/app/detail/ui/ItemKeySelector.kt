/*
 * Supplies the lazy-list key for each recommended news item: its id, ignoring the index.
 */
package app.detail.ui

import app.news2.News as RecommendedNews

object ItemKeySelector : (Int, RecommendedNews) -> Any {
    override fun invoke(index: Int, item: RecommendedNews): Any = item.id
}
