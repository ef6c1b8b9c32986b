package app.cart

import cart.Cart.Product

/** Ключ элемента списка: id товара в виде строки. */
object ProductIdLabel : (Int, Product) -> String {
    /**
     * Index is ignored. Product ids must be unique, because lazy list keys must be distinct.
     */
    override fun invoke(index: Int, product: Product): String =
        product.productId.value.toString()
}
