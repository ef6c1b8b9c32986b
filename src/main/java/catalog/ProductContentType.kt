package catalog

import catalog2.Product

/** Every product item has the same content type, so the grid reuses their compositions (mode 0). */
class ProductContentType(private val mode: Int, private val products: List<Product>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = null
}
