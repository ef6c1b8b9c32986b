/*
 * Formats a search query as a label text prefixed with "query = ".
 */
package catalog.search

import catalog2.SearchQuery

internal data object SearchQueryLabel : (SearchQuery) -> String {
    override fun invoke(p1: SearchQuery): String = "query = ${p1.value}"
}
