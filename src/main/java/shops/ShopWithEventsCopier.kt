/*
 * Calls copy on the shop with the given events, replacing its own events.
 */
package shops

import shop.detail.DetailedShop
import app.news2.News as ShopEvent

internal val shopWithEventsCopier: (DetailedShop, List<ShopEvent>) -> DetailedShop = { shop, events ->
    shop.copy(events = events)
}
