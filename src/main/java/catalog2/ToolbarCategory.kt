/*
 * Pairs a toolbar category code with a display name, plus fixed codes and a preset list.
 */
package catalog2

data class ToolbarCategory(
    val code: ToolbarCategoryCode,
    val name: String
) {
    companion object {
        val BRANDS_CATEGORY_CODE = ToolbarCategoryCode("BRANDS_CATEGORY_CODE")
        val DISCOUNTS_CATEGORY_CODE = ToolbarCategoryCode("DISCOUNTS_CATEGORY_CODE")

        /**
         * Holds two entries; the brand and discount codes are not among them.
         */
        val CATEGORIES = listOf(
            ToolbarCategory(ToolbarCategoryCode("category_50"), "Парфюмерия"),
            ToolbarCategory(ToolbarCategoryCode("category_60"), "Макияж")
        )
    }
}
