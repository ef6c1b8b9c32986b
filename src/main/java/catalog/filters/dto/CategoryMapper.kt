/*
 * Maps anyquery filter value responses, recursively through their children, into DistinctFilter
 * objects; a missing value becomes 0.
 */
package catalog.filters.dto

import filter.DistinctFilter

fun AnyqueryFilterValuesResponse.toDomain(): DistinctFilter = DistinctFilter(
    amount = value ?: 0,
    id = id,
    name = name,
    children = children?.map { it.toDomain() } ?: emptyList<DistinctFilter>()
)
