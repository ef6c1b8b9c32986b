package app.cart2

import catalog2.ShopService

/**
 * The cart as the checkout screens take it: ShopService, whose names its callers use.
 */
interface CartRepository : ShopService
