/*
 * Maps each shop through toShopEntity, keeping list order and size; empty gives empty.
 */
package shops

import shop.detail.DetailedShop
import shop.detail.toShopEntity

internal val shopsToEntitiesAlt = { shops: List<DetailedShop> ->
    shops.map(DetailedShop::toShopEntity)
}
