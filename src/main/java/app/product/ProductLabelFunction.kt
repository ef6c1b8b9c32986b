/*
 * Builds a label from the brand name and ignores the index: brand name X gives "product X".
 */
package app.product

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import catalog2.Product

object ProductLabelFunction : Lambda<String>(2), Function2<Int, Product, String> {
    override fun invoke(index: Int, product: Product): String {
        return "product " + product.brandName
    }
}
