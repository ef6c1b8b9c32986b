package shops

import shop.detail.DetailedShop
import shop.detail.ShopEvent

/**
 * The given list replaces the shop's events; an empty list leaves none.
 */
internal val shopWithEventsCopier: (DetailedShop, List<ShopEvent>) -> DetailedShop = { shop, events ->
    shop.copy(events = events)
}
