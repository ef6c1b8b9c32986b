/*
 * Turns a products query into the string "lineProductsQuery = " followed by the query.
 */
package app.dior

import norneza.DiorProductsQuery

internal val lineProductsQueryText = { query: DiorProductsQuery -> "lineProductsQuery = $query" }
