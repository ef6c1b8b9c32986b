package norneza

import catalog2.BrandCode

/**
 * The brands that have their own shop-in-shop, by brand code.
 */
enum class DiorBrandType(val code: BrandCode) {
    DIOR(BrandCode("christian_dior")),
}
