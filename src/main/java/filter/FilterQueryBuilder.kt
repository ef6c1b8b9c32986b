/*
 * Builds query strings of the form key:value;value from the chosen filter values, with an optional
 * price part first, and counts filter slots left after a preset's boolean properties. Groups with
 * empty value lists are dropped.
 */
package filter

import app.ui.utils.orZero
import strings.PriceRangeFormatter

object FilterQueryBuilder {
    internal fun countRemainingSlots(filters: FilterValues, preconfiguredFilter: FilterParams?): Int {
        val appliedRangeFiltersCount = preconfiguredFilter?.standardBooleanProperties?.size
        return filters.filterCount - appliedRangeFiltersCount.orZero()
    }

    fun buildQueryParams(filterValues: FilterValues, pricesRange: IntRange): List<String>? = with(filterValues) {

        val filterRanges = distinctAnyqueryFilters?.mapNotNull {
            if (it.value.isEmpty()) return@mapNotNull null
            it.key + ":" + it.value.joinToString(";")
        }.orEmpty()

        // The price part is only added once a minimum or maximum price has been chosen
        val hasPriceFilter = minPrice != null || maxPrice != null
        // A missing bound falls back to the range, but a range edge of 0 or Int.MAX_VALUE counts
        // as unset, so one chosen bound against an open range gives no price part.
        val minPrice = minPrice?.amount?.integer ?: pricesRange.first.takeIf { it != 0 }
        val maxPrice = maxPrice?.amount?.integer ?: pricesRange.last.takeIf { it != Int.MAX_VALUE }

        val allFilters = listOf(
            if (hasPriceFilter &&
                minPrice != null &&
                maxPrice != null
            ) {
                PriceRangeFormatter.format("price:", minPrice, maxPrice, ";")
            } else {
                ""
            }
        ) + filterRanges + booleanAnyqueryFilters.orEmpty().mapNotNull {
            if (it.value.isEmpty()) return@mapNotNull null
            it.key + ":" + it.value.joinToString(";")
        }

        // The blank price placeholder is removed here, and an empty result becomes null.
        return allFilters.filter { it.isNotEmpty() }.takeIf { it.isNotEmpty() }
    }
}
