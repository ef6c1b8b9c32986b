package app.productdetails

import catalog2.Category
import catalog2.CategoryCode
import catalog2.CategoryId

/**
 * Image, subcategories and level are always fixed to null, empty and zero here.
 */
fun CategoryResponse.toProduct() = Category(
    id = CategoryId(id),
    code = CategoryCode(code),
    name = name,
    image = null,
    subcategories = listOf(),
    level = 0,
)
