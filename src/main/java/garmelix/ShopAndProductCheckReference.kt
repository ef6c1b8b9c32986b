/*
 * Returns a callback forwarding the shop code and string to onShopCheckedChange.
 */
package garmelix

import catalog2.ShopCode

internal fun ShopAndProductCheckReference(presenter: GarmeLixComponent): (ShopCode, String) -> Unit =
    presenter::onShopCheckedChange
