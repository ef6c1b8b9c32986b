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

/**
 * The short form of the category with [code] (anywhere in the tree), else of the deepest category
 * that holds [line]; null when neither is found.
 */
internal fun List<DiorCategory>.findCategoryWithChildCode(code: CategoryCode?, line: DiorLine?): ShortDiorCategory? {
    val found = code?.let { findCategoryByCode(it, this) }
        ?: line?.let { findCategoryByLine(this, it) }?.let { root -> root.lineHolder(line) }
    return found?.toShort()
}

/**
 * The ancestors of [category], nearest first, up to the root; empty for a root or a null category.
 */
internal fun List<DiorCategory>.findParents(category: ShortDiorCategory?): List<ShortDiorCategory> {
    if (category == null) return emptyList()
    fun path(nodes: List<DiorCategory>): List<DiorCategory>? {
        nodes.forEach { node ->
            if (node.categoryCode == category.code) return listOf(node)
            path(node.subCategories)?.let { return it + node }
        }
        return null
    }
    return path(this).orEmpty().drop(1).map { it.toShort() }
}

/** The entry of this chain that shows lines (where [line] is listed), or null. */
internal fun List<ShortDiorCategory>.findCachedLine(line: DiorLine): ShortDiorCategory? =
    firstOrNull { it.hasLines }

/** The first entry of this chain shown as the lines screen that lists [line]. */
internal fun List<ShortDiorCategory>.findParentLine(line: DiorLine): ShortDiorCategory =
    first().let { ShortDiorCategory(it.name, it.code, it.hasSubcategory, hasLines = true) }

private fun DiorCategory.lineHolder(line: DiorLine): DiorCategory =
    subCategories.firstNotNullOfOrNull { child -> findCategoryByLine(listOf(child), line)?.lineHolder(line) } ?: this

private fun DiorCategory.toShort(): ShortDiorCategory =
    ShortDiorCategory(CategoryName(name), categoryCode, subCategories.isNotEmpty(), lines.isNotEmpty())
