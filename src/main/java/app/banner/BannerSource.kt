package app.banner

import app.ads.AdProductsStore
import banner2.BannerQuery
import catalog2.Banner
import replica.paged.OrdersReplica

interface BannerSource {
    /**
     * Holds one banner list per BannerQuery, fetched on demand.
     */
    fun getBannerReplica(): AdProductsStore<BannerQuery, List<Banner>>
    fun getBannerState(): OrdersReplica<List<Banner>>
}
