/*
 * Returns the screen's image code, or an empty string when the screen or its code is null.
 */
package app.categoryinfo

import shop.catalog.CategoryScreen as ShopCategoryScreen

object SubtitleExtractor : (ShopCategoryScreen?) -> String {
    override operator fun invoke(screen: ShopCategoryScreen?): String {
        return screen?.imageCode.orEmpty()
    }
}
