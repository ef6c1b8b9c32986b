package catalog2

/**
 * The cart as the badge and the add-to-cart buttons need it: how many items it holds and the
 * amount of each product, in the order the server lists them.
 */
data class ShortCart(
    val count: Int,
    val products: List<ProductAmount>,
) {
    data class ProductAmount(
        val productId: ProductId,
        val count: Int,
    )

    /**
     * Sets the amount of one product (0 removes it; an unknown product is added at the end) and
     * recounts the items.
     */
    fun withAmount(productId: ProductId, amount: Int): ShortCart {
        val list = products.filter { it.productId != productId }.toMutableList()
        if (amount > 0) {
            val index = products.indexOfFirst { it.productId == productId }
            list.add(if (index == -1) list.size else index, ProductAmount(productId, amount))
        }
        return ShortCart(list.sumOf { it.count }, list)
    }

    companion object {
        val EMPTY = ShortCart(0, emptyList())
    }
}
