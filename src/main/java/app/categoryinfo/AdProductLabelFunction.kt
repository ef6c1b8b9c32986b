/*
 * Builds a text label for a product by prefixing its product id value; the integer argument is
 * ignored.
 */
package app.categoryinfo

import catalog2.Product

object AdProductLabelFunction : (Int, Product) -> Any {
    override fun invoke(context: Int, product: Product): Any {
        return "adProduct " + product.productId.value
    }
}
