/*
 * Builds a query row's key from "query ", the value, a space and the query's own toString.
 */
package app.ui.widgets

import catalog2.SearchQuery

object QueryLabel : (SearchQuery) -> String {
    override fun invoke(searchQuery: SearchQuery): String {
        return "query " + searchQuery.value + " " + searchQuery
    }
}
