/*
 * Recursively converts category DTOs into Category trees, with the level rising by one at each
 * depth of nesting.
 */
package app.catalog.categories

import catalog2.Category
import catalog2.CategoryCode
import catalog2.CategoryId

/**
 * Null children become an empty list, and the image path is built from the code; for example,
 * "parfyumeria" gives catalog_main_category_parfyumeria.webp.
 */
internal fun List<CategoryDto>.toCategoryNodes(level: Int = 1): List<Category> {
    return map { dto ->
        catalog2.Category(
            categoryId = CategoryId(dto.id),
            categoryCode = CategoryCode(dto.code),
            name = dto.name,
            image = "file:///android_asset/catalog/catalog_main_category_${dto.code}.webp",
            level = level,
            subcategories = dto.subcategories.orEmpty().toCategoryNodes(level = level + 1)
        )
    }
}
