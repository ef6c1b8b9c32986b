package catalog

import catalog2.Product

/** The key of the item at an index: the key function applied to that product (mode 0). */
class IndexedProductKey(
    private val key: (Product) -> Any,
    private val mode: Int,
    private val products: List<Product>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(products[index])
}
