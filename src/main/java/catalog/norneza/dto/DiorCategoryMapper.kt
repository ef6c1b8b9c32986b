/*
 * Converts a decoded category tree into the domain model, recursing through children and turning
 * each null list into an empty one.
 */
package catalog.norneza.dto

import catalog2.CategoryCode
import catalog2.CategoryId
import norneza.DiorCategory
import norneza.DiorLine
import java.util.Locale

internal fun DiorCategoryResponse.toDomainCategory(): DiorCategory {
    return DiorCategory(
        categoryId = CategoryId(id),
        categoryCode = CategoryCode(categoryCode),
        name = name.lowercase(Locale.ROOT).replaceFirstChar {
            it.toString().uppercase(Locale.ROOT)
        },
        lines = lines?.map { DiorLine(it) } ?: listOf(),
        categoryCodes = categoryCodes ?: listOf(),
        subCategories = subCategories?.map { it.toDomainCategory() } ?: listOf()
    )
}
