// Stand-in for the ad SDK's product placements (the in-tree tech.belbedex ad SDK, which does not
// build): no ad server is reachable, so no placement is filled and the catalog shows no ad products.
package app.catalog3

import catalog2.AdProduct
import shop.catalog.CategoryScreen

/** The ad products for the placements of [screen]: none without an ad server. */
@Suppress("UNUSED_PARAMETER")
suspend fun CatalogApi.getAdProducts(screen: CategoryScreen): List<AdProduct> = emptyList()
