/*
 * Builds a lookup for one shop code that returns the first shop in a list with that code. If two
 * shops share the code, the earlier one wins. If nothing matches, including an empty list, it
 * throws a LocalizedException naming the code.
 */
package shops

import Jh.f_2
import com.valnodor.mobileapp.core.error_handling.LocalizedException
import catalog2.ShopCode
import shop.detail.DetailedShop

internal fun shopByCodeFinder(shopCode: ShopCode): (List<DetailedShop>) -> DetailedShop = { shops ->
    shops.firstOrNull { it.shopCode == shopCode }
        ?: throw LocalizedException(f_2.a("Магазин с кодом ${shopCode.value} не найден"))
}
