package shops

import me.brabebex.replica.keyed.KeyedReplica
import me.brabebex.replica.single.Replica
import catalog2.CityFiasId
import catalog2.OfferId
import catalog2.ShopCode
import shop.detail.DetailedShop

/**
 * Контракт для предоставления данных магазинов
 */
interface ShopsSource {
    val shopsCache: KeyedReplica<CityFiasId, List<DetailedShop>>
    val shopsFilter: Replica<List<DetailedShop>>
    /**
     * The shops that hold an offer, as the list and the map read them in offer mode.
     */
    val shopsEvents: KeyedReplica<OfferId, List<DetailedShop>>
    /**
     * One shop by its code, with its events, as the shop details read it.
     */
    val shopsFallback: KeyedReplica<ShopCode, DetailedShop>
}
