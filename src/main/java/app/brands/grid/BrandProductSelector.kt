/*
 * Holds two two-argument selectors chosen by variant. Variant 0 passes the second argument's
 * offerId value and "product " to S1.a_2.a. Any other variant returns the first argument, or the
 * second when the first is null.
 */
package app.brands.grid

import catalog2.OfferId
import catalog2.Product

class BrandProductSelector(private val variant: Int) : (Any?, Any?) -> Any? {
    override fun invoke(first: Any?, second: Any?): Any? {
        when (variant) {
            0 -> {
                val product = second as Product
                return S1.a_2.a(product.offerId.value, "product ")
            }
            else -> {
                // Both arguments are cast to OfferId?, so a null on either side passes the cast.
                val firstOfferId = first as OfferId?
                val secondOfferId = second as OfferId?
                return firstOfferId ?: secondOfferId
            }
        }
    }

    companion object {
        val productNameSelector = BrandProductSelector(0)
        val firstNonNullSelector = BrandProductSelector(1)
    }
}
