/*
 * Returns the brand banners, or an empty list when the content or its banners are null.
 */
package app.orders.events

import catalog2.Banner
import catalog2.BrandAdContent

val ItemsSelector2: (BrandAdContent?) -> List<Banner> = { content ->
    content?.brandBanners ?: listOf()
}
