package shops

import shop.detail.DetailedShop
import shop.detail.DetailedShopMapper

/**
 * Same mapping as shopsToEntities: one to one, order kept, empty stays empty.
 */
internal val shopsToEntitiesAlt = { shops: List<DetailedShop> ->
    shops.map(DetailedShopMapper::toShopEntity)
}
