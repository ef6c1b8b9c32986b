/*
 * Names each cached filter entry after the query's string form.
 */
package catalog.filters

import filter.FilterInfoQuery

object FilterQueryFormatter: (FilterInfoQuery) -> String {

    override fun invoke(query: FilterInfoQuery): String {
        return "query = $query"
    }
}
