/*
 * Builds a preset category view: the first root category, each of its lines paired with the sample
 * products on that line, and a bundled banner asset.
 */
package norneza

data class DiorCategoryWithLinesInfo(
    val category: DiorCategory,
    val products: List<Pair<DiorLine, List<DiorProduct>>>,
    val bannerUrl: String?
) {
    companion object {
        /**
         * Indexing fails if rootCategories is empty, when the companion first loads.
         */
        private val firstCategory = DiorCategory.rootCategories[0]
        val diorCategory = DiorCategoryWithLinesInfo(
            category = firstCategory,
            products = firstCategory.lines.map { selectedLine ->
                selectedLine to DiorProduct.products.filter { it.line == selectedLine }
            },
            bannerUrl = "file:///android_asset/catalog/dior_banner_main_and_make_up.webp"
        )
    }
}
