/*
 * Pairs a category with its subcategories' product lists and a banner, and DEFAULT offers a
 * filled-in sample.
 */
package norneza

import catalog2.CategoryCode

data class DiorCategoryWithSubCategoryInfo(
  val category: DiorCategory,
  val products: List<Pair<ShortDiorCategory, List<DiorProduct>>>,
  val bannerUrl: String?
) {
  companion object {
    /**
     * Needs at least one root category, or indexing 0 throws. Both subcategories get the same
     * first four products, or fewer if the product list is shorter.
     */
    val DEFAULT = DiorCategoryWithSubCategoryInfo(
      DiorCategory.rootCategories[0],
      listOf(
          Pair(
              ShortDiorCategory(CategoryName("Лицо"), CategoryCode("lico")),
              DiorProduct.products.take(4)
          ),
          Pair(
              ShortDiorCategory(CategoryName("Глаза"), CategoryCode("glaza")),
              DiorProduct.products.take(4)
          )
      ),
      "file:///android_asset/catalog/dior_banner_main_and_make_up.webp"
    )
  }
}

/** The name the shop-in-shop's category screen gives this info. */
typealias NorneZaCategoryWithSubCategoryInfo = DiorCategoryWithSubCategoryInfo
