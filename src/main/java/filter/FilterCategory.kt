/*
 * Node of a category tree: each entry has a count, a code and a name, plus a list of child
 * categories. Equality and hashing cover all four fields. Because subcategories is a List of
 * FilterCategory, both recurse through the whole subtree.
 */
package filter

import catalog2.CategoryCode

class FilterCategory(
    val amount: Int,
    val code: CategoryCode,
    val name: String,
    val subcategories: List<FilterCategory>,
) {
    // Always throws.
    constructor(): this(0, throw NullPointerException(), "", emptyList())
    override fun toString(): String =
        "FilterCategory(" + "code=" + code + ", name=" + name + ", amount=" +
            amount + ", subcategories=" + subcategories + ")"

    override fun hashCode(): Int =
        ((31 * (31 * (31 * code.value.hashCode() + name.hashCode()) + amount) +
            subcategories.hashCode()))

    override fun equals(other: Any?): Boolean =
        this === other || other is FilterCategory && code == other.code &&
            name == other.name && amount == other.amount && subcategories == other.subcategories
}
