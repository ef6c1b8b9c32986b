/*
 * Turns a shop code into a cache label reading "code = " and its value.
 */
package shops

import catalog2.ShopCode

internal val collectionCacheLabel: (ShopCode) -> String = {
    "code = ${it.value}"
}
