package norneza

import catalog2.CategoryCode

/**
 * Checks every category at this level before descending. A match in a later sibling therefore wins
 * over a deeper one under an earlier sibling. Returns the first match, or null.
 */
internal fun findCategoryByCode(code: CategoryCode, categories: List<DiorCategory>): DiorCategory? {
    val categoryFound = categories.find { it.categoryCode == code }
    if (categoryFound != null) {
        return categoryFound
    }

    categories.forEach { category ->
        val childCategory = findCategoryByCode(code, category.subCategories)
        if (childCategory != null) {
            return childCategory
        }
    }

    return null
}

/**
 * A null code never matches, so the whole tree is walked and null is returned. A found category
 * returns its categoryCodes even when that list is empty.
 */
internal fun findCategoryCodesByCode(code: CategoryCode?, categories: List<DiorCategory>): List<String>? {
    val categoryFound = categories.find { category ->
        code != null && code == category.categoryCode
    }

    if (categoryFound != null) {
        return categoryFound.categoryCodes
    }

    categories.forEach { category ->
        val childCategory = findCategoryCodesByCode(code, category.subCategories)
        if (childCategory != null) {
            return childCategory
        }
    }

    return null
}

/**
 * Returns the entry of the given list whose subtree holds the code, not the matching node itself.
 * For example, "glaza" yields the МАКИЯЖ root.
 */
internal fun findRootCategoryByCode(code: CategoryCode, rootCategories: List<DiorCategory>): DiorCategory? {
    return rootCategories.find {
        it.categoryCode == code || findRootCategoryByCode(code, it.subCategories) != null
    }
}

/**
 * Like findRootCategoryByCode, this returns the top-level ancestor. For example, SAUVAGE yields
 * the МУЖСКИЕ АРОМАТЫ root.
 */
internal fun findCategoryByLine(categories: List<DiorCategory>, line: DiorLine): DiorCategory? {
    return categories.find { line in it.lines || findCategoryByLine(it.subCategories, line) != null }
}
