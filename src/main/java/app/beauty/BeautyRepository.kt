/*
 * Exposes beauty data as two replicas: details keyed by NewsId, and a single replica holding the
 * services info.
 */
package app.beauty

import app.news2.NewsId
import me.brabebex.replica.keyed.KeyedReplica
import me.brabebex.replica.single.Replica
import beauty.event.BeautyServicesInfo
import beauty.event.DetailedBeauty

public interface BeautyRepository {
    public val detailsReplica: KeyedReplica<NewsId, DetailedBeauty>
    public val infoReplica: Replica<BeautyServicesInfo>

}
