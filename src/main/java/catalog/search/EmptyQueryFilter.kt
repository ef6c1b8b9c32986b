/*
 * Predicate that is true when the pair's query value is empty.
 */
package catalog.search

import catalog2.SearchQuery

internal data object EmptyQueryFilter : (Pair<SearchQuery, Any?>) -> Boolean {
    override fun invoke(p1: Pair<SearchQuery, Any?>): Boolean = p1.first.value.isEmpty()
}
