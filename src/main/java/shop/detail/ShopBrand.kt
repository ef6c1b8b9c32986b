/*
 * Brand code with an optional image URL, plus a nested empty class.
 */
package shop.detail

import catalog2.BrandCode

data class ShopBrand(
    val code: BrandCode,
    val imageUrl: String?,
) {
    /**
     * Nested rather than inner, so it holds no reference to a ShopBrand.
     */
    class ShopBrandEmpty
}
