/*
 * Query of filter target and values, with a price range defaulting to 0 through Int.MAX_VALUE.
 */
package filter

data class FilterInfoQuery(
    val filterTarget: FilterTarget,
    val filterValues: FilterValues,
    val pricesRange: IntRange = IntRange(0, Int.MAX_VALUE)
)
