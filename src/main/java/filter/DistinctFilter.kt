/*
 * Value type for one distinct filter entry with a count and nested children, compared by all four
 * fields.
 */
package filter

class DistinctFilter(val amount: Int, val id: String, val name: String, val children: List<*>) {
    override fun toString(): String =
        "AnyqueryDistinctFilter(id=$id, name=$name, amount=$amount, children=$children)"

    /**
     * Folds id, name, amount and children with multiplier 31, so the children's hash recurses into
     * each element.
     */
    override fun hashCode(): Int =
        (31 * (31 * (31 * id.hashCode() + name.hashCode()) + amount) + children.hashCode())

    override fun equals(other: Any?): Boolean =
        this === other || other is DistinctFilter && id == other.id && name == other.name &&
            amount == other.amount && children == other.children
}
