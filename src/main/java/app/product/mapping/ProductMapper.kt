package app.product.mapping

import analytics2.Category
import analytics2.ProductRecord
import catalog2.CategoryId
import catalog2.Money
import catalog2.Category as CatalogCategory

fun toProductRecord(sku: String?, name: String, price: Money): ProductRecord =
    ProductRecord(
        price = price.amount.toString().replace(" ", "").toFloat(),
        skuId = sku.orEmpty(),
        name = name,
        currency = price.currency.name,
    )

fun toQueryParams(
    sku: String?,
    brand: String?,
    category: CatalogCategory?,
): LinkedHashMap<String, String> {
    // LinkedHashMap keeps insertion order (sku_id, brand, categories), and null arguments add no
    // entry.
    val params = LinkedHashMap<String, String>()
    sku?.let { params["sku_id"] = it }
    brand?.let { params["brand"] = it }
    category?.let { cat ->
        params["categories"] = listOf(
            CategoryId(cat.categoryId),
        ).joinToString(", ")
    }
    return params
}

/**
 * Recursive; an empty subcategory list becomes null, not an empty list.
 */
fun CatalogCategory.toCategoryNode(): Category {
    return Category(
        name = name,
        categoryId = categoryId.toString(),
        nestedCategory = subcategories
            .takeIf { it.isNotEmpty() }
            ?.map { it.toCategoryNode() },
    )
}
