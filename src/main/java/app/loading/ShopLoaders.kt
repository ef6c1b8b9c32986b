package app.loading

import catalog2.CityFiasId
import catalog2.OfferId
import catalog2.Shop
import kotlinx.coroutines.flow.StateFlow
import me.brabebex.replica.algebra.normal.map
import me.brabebex.replica.keyed.KeyedReplica
import me.brabebex.replica.keyed.withKey
import me.brabebex.replica.single.Replica
import shop.detail.DetailedShop
import shops.shopsToEntities
import shops.shopsToEntitiesAlt

/** The shops of the city the flow holds, as the list and the map show them. */
fun KeyedReplica<CityFiasId, List<DetailedShop>>.loadByCity(cityIds: StateFlow<CityFiasId>): Replica<List<Shop>> =
    withKey(cityIds).map(shopsToEntities)

/** The shops that hold the offer, as the list and the map show them. */
fun KeyedReplica<OfferId, List<DetailedShop>>.loadByOffer(offerId: OfferId): Replica<List<Shop>> =
    withKey(offerId).map(shopsToEntitiesAlt)
