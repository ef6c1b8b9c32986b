/*
 * Maps catalog values into analytics types: a SKU record with a float price, an ordered
 * query-parameter map that skips null inputs, and a category tree built recursively from a catalog
 * category.
 */
package app.product.mapping

import analytics2.Category
import analytics2.Sku
import catalog2.CategoryId
import catalog2.Money
import catalog2.Category as CatalogCategory

/**
 * A null sku becomes an empty id; spaces are stripped from the amount text before parsing, and any
 * other non-numeric text makes toFloat throw.
 */
fun toProductRecord(sku: String?, name: String, price: Money): Sku =
    Sku(
        price = price.amount.toString().replace(" ", "").toFloat(),
        skuId = sku.orEmpty(),
        skuName = name,
        currency = price.currency.name,
    )

fun toQueryParams(
    sku: String?,
    brand: String?,
    category: CatalogCategory?,
): LinkedHashMap<String, String> {
    val params = LinkedHashMap<String, String>()
    sku?.let { params["sku_id"] = it }
    brand?.let { params["brand"] = it }
    category?.let { cat ->
        params["categories"] = listOf(
            cat.categoryId,
        ).joinToString(", ")
    }
    return params
}

fun CatalogCategory.toCategoryNode(): Category {
    return Category(
        categoryName = name,
        categoryId = categoryId.value.toString(),
        children = subcategories
            .takeIf { it.isNotEmpty() }
            ?.mapTo(ArrayList()) { it.toCategoryNode() },
    )
}
