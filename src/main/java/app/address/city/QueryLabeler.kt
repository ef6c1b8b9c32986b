/*
 * Turns a search query into the label "query = " followed by the query's string form.
 */
package app.address.city

import catalog2.SearchQuery

internal val QueryLabeler = { query: SearchQuery ->
    "query = $query"
}
