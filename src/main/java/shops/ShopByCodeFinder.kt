package shops

import app.errors.CommonUtils
import catalog2.ShopCode
import shop.detail.DetailedShop

/**
 * Returns the first shop with this code; an empty or unmatched list throws.
 */
internal fun shopByCodeFinder(shopCode: ShopCode): (List<DetailedShop>) -> DetailedShop = { shops ->
    shops.firstOrNull { it.shopCode == shopCode }
        ?: throw CommonUtils.createException("Магазин с кодом ${shopCode.value} не найден")
}
