/*
 * Orders items by one of two keys chosen by variant. The caller must pass elements of the matching
 * type, or the casts throw ClassCastException.
 */
package app.cart3

import app.sorting.ComparisonHelper
import cart.Cart
import java.util.Comparator
import subcategory.SubcategoryChoosingOutputHandler

class ProductSortComparator(private val variant: Int) : Comparator<Any> {
    /**
     * Variant 0 passes its arguments in swapped order; any other variant compares sortKey in
     * natural argument order.
     */
    override fun compare(p0: Any, p1: Any): Int = when (variant) {
        // descending: available products first
        0 -> ComparisonHelper.compareNullable((p1 as Cart.Product).isAvailable, (p0 as Cart.Product).isAvailable)
        else -> ComparisonHelper.compareNullable((p0 as SubcategoryChoosingOutputHandler).sortKey , (p1 as SubcategoryChoosingOutputHandler).sortKey)

    }
}
