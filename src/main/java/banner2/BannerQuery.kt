/*
 * Query parameters for fetching banners: an optional page, plus optional type, category and brand
 * filters.
 */
package banner2

import catalog2.BrandCode
import catalog2.CategoryCode

data class BannerQuery(
    val page: BannerPage?,
    val type: BannerType? = null,
    val categoryCode: CategoryCode? = null,
    val brandCode: BrandCode? = null,
)
