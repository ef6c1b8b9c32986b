/*
 * Maps a Category to the catalog2 domain Category by copying id, code and name, with a null image,
 * no subcategories and level zero.
 */
package app.productdetails

import catalog2.CategoryCode
import catalog2.CategoryId
import catalog2.Category as DomainCategory

fun Category.toProduct() = DomainCategory(
    categoryId = CategoryId(id),
    categoryCode = CategoryCode(code),
    name = name,
    image = null,
    subcategories = listOf(),
    level = 0,
)
