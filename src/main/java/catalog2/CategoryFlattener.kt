package catalog2

// Collects the code of this category and of all its nested subcategories
fun Category.flatten(): Set<CategoryCode> = buildSet {
    // The set drops codes that appear more than once across branches.
    add(categoryCode)
    // Recursion depth equals nesting depth, so the category tree must not contain cycles.
    subcategories.forEach { addAll(it.flatten()) }
}
