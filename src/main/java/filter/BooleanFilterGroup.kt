/*
 * Holds a named list of filters, with value equality over name and filters and a hash that
 * combines the same two fields.
 */
package filter

class BooleanFilterGroup(val name: String, val filters: ArrayList<*>) {
    override fun toString(): String = "AnyqueryBooleanFilterGroup(name=$name, filters=$filters)"
    override fun hashCode(): Int = name.hashCode() * 31 + filters.hashCode()
    override fun equals(other: Any?): Boolean =
        this === other || other is BooleanFilterGroup && name == other.name && filters == other.filters
}
