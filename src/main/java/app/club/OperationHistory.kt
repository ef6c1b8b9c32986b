/*
 * Holds a page of operations with a next-page flag and buckets the operations by calendar month.
 */
package app.club

import java.time.YearMonth

data class OperationHistory(
    val operations: List<Operation>,
    val hasNextPage: Boolean
) {
    /**
     * This is computed once at construction. groupBy keeps months in first-seen order and keeps
     * list order within each month.
     */
    val groupedByMonth = operations.groupBy {
        YearMonth.of(it.dateTime.year, it.dateTime.month)
    }
}
