package shops

import Fi.a_2
import Fi.r_2
import catalog2.CityFiasId
import catalog2.OfferId
import catalog2.ShopCode
import shop.detail.DetailedShop

/**
 * Контракт для предоставления данных магазинов
 */
interface ShopsSource {
    val shopsCache: a_2<CityFiasId, List<DetailedShop>>
    val shopsFilter: r_2<List<DetailedShop>>
    /**
     * The shops that hold an offer, as the list and the map read them in offer mode.
     */
    val shopsEvents: a_2<OfferId, List<DetailedShop>>
    /**
     * One shop by its code, with its events, as the shop details read it.
     */
    val shopsFallback: a_2<ShopCode, DetailedShop>
}
