/*
 * Declares how callers obtain banners, either through a keyed replica per query or through a paged
 * replica.
 */
package app.banner

import me.brabebex.replica.keyed.KeyedReplica
import banner2.BannerQuery
import catalog2.Banner
import me.brabebex.replica.paged.PagedReplica

interface BannerSource {
    fun getBannerReplica(): KeyedReplica<BannerQuery, List<Banner>>
    fun getBannerState(): PagedReplica<List<Banner>>
}
