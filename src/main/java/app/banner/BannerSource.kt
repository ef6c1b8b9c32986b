package app.banner

import me.brabebex.replica.keyed.KeyedReplica
import banner2.BannerQuery
import catalog2.Banner
import replica.paged.OrdersReplica

interface BannerSource {
    /**
     * Holds one banner list per BannerQuery, fetched on demand.
     */
    fun getBannerReplica(): KeyedReplica<BannerQuery, List<Banner>>
    fun getBannerState(): OrdersReplica<List<Banner>>
}
