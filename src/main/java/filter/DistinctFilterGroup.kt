/*
 * Groups DistinctFilter entries under a filter name and an optional numeric label, with value
 * equality over all three fields.
 */
package filter

class DistinctFilterGroup(
    val filterName: String,
    val labelName: Int?,
    val filters: List<DistinctFilter>,
) {
    override fun toString(): String =
        "AnyqueryDistinctFilterGroup(" + "filterName=" + filterName + ", labelName=" + labelName + ", filters=" + filters + ")"

    /**
     * A null labelName adds 0, which matches equals, where two null labels compare equal.
     */
    override fun hashCode(): Int =
        (filterName.hashCode() * 31 + (labelName?.hashCode() ?: 0)) * 31 + filters.hashCode()

    override fun equals(other: Any?): Boolean =
        this === other || other is DistinctFilterGroup && filterName == other.filterName &&
            labelName == other.labelName && filters == other.filters
}
