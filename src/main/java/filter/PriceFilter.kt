/*
 * Serializable optional price bounds with value semantics: equals compares both bounds, and
 * hashCode combines their hashes with a multiplier of 31.
 */
package filter

import catalog2.Money
import kotlinx.serialization.Serializable

@Serializable
class PriceFilter(
    val minPrice: Money?,
    val maxPrice: Money?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PriceFilter) return false

        if (minPrice != other.minPrice) return false
        if (maxPrice != other.maxPrice) return false

        return true
    }

    override fun hashCode(): Int {
        // A null bound contributes 0, so two filters with both bounds null hash equally.
        var result = minPrice?.hashCode() ?: 0
        result = 31 * result + (maxPrice?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PriceFilter(minPrice=$minPrice, maxPrice=$maxPrice)"
    }
}
