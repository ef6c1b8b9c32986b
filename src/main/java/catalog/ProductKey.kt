package catalog

import catalog2.Product

/** A grid item's key: its product id. */
class ProductKey private constructor() : (Product) -> Any {
    override fun invoke(product: Product): Any = product.productId.value

    companion object {
        @JvmField
        val INSTANCE: ProductKey? = ProductKey()
    }
}
