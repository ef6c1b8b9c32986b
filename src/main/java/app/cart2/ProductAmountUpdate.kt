/*
 * Optimistic ShortCart update that replaces one product's count with amount at the same position.
 * It then recomputes the cart total from the counts that remain.
 */
package app.cart2

import catalog2.ProductId
import catalog2.ShortCart
import me.brabebex.replica.common.OptimisticUpdate

class ProductAmountUpdate(
    private val amount: Int,
    private val productId: Long,
    private val withAttributes: Boolean,
) : OptimisticUpdate<ShortCart> {
    override fun apply(shortCart: ShortCart): ShortCart {
        // With withAttributes false, or with the product absent, the cart is returned unchanged.
        if (!withAttributes) return shortCart
        val index = shortCart.products.indexOfFirst { it.productId == ProductId(productId) }
        if (index == -1) return shortCart

        val list = shortCart.products.toMutableList()
        val product = list.removeAt(index)
        // An amount of zero leaves the product removed from the cart.
        if (amount != 0) {
            val productAmount = ShortCart.ProductAmount(productId = product.productId, count = amount)
            // Reinserting at the same index keeps the product order.
            list.add(index, productAmount)
        }
        // The count is summed afresh. For [A:2, B:3] and amount 5 on B, the result is [A:2, B:5]
        // with count 7; amount 0 gives [A:2] with count 2.
        return ShortCart(count = list.sumOf { p: ShortCart.ProductAmount -> p.count }, products = list)
    }
}
