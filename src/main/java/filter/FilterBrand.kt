/*
 * Value type for a brand filter option, holding its code, display name and product count, with
 * equality and hash built field by field from all three.
 */
package filter

import catalog2.BrandCode

class FilterBrand(val code: BrandCode, val name: String, val productAmount: Int) {
    override fun toString(): String =
        "FilterBrand(code=${code}, name=$name, productAmount=$productAmount)"

    override fun hashCode(): Int =
        31 * (31 * code.hashCode() + name.hashCode()) + productAmount

    override fun equals(other: Any?): Boolean =
        this === other || other is FilterBrand && code == other.code &&
            name == other.name && productAmount == other.productAmount
}
