package shops

import Fi.a_2
import Fi.r_2
import Mi.o_2
import catalog2.CityFiasId
import catalog2.ShopCode
import shop.detail.DetailedShop
import app.news2.News as ShopEvent

/**
 * Контракт для предоставления данных магазинов
 */
interface ShopsSource {
    val shopsCache: a_2<CityFiasId, List<DetailedShop>>
    val shopsFilter: r_2<List<DetailedShop>>
    val shopsEvents: o_2<ShopCode, List<ShopEvent>>
    /**
     * Same value type as shopsCache, but keyed by a plain String, not a city.
     */
    val shopsFallback: a_2<String, List<DetailedShop>>
}
