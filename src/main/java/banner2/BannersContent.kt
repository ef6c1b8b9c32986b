/*
 * Wraps a list of catalog banners returned for a banner request.
 */
package banner2

import catalog2.Banner

data class BannersContent(
    val banners: List<Banner>,
)
