/*
 * Pairs a category with its products and a hasMore flag, serialized under a fixed name.
 */
package app.brand2

import catalog2.Category
import catalog2.Product
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.mobileapp.features.catalog.domain.brands.NorneZaGroupedProducts")
data class NorneZaGroupedProducts(
    val category: Category,
    val hasMore: Boolean,
    val products: List<Product>
) {
    companion object {
        /**
         * Takes the first top-level category, so an empty category list makes first() throw.
         */
        val defaultGroups = listOf(
            NorneZaGroupedProducts(
                category = Category.topLevelCategories.first(),
                hasMore = true,
                products = Product.products
            )
        )
    }
}
