/*
 * Supplies one five-minute ReplicaSettings, ignoring which offer id is asked for.
 */
package app.catalog.productdetails

import catalog2.OfferId
import me.brabebex.replica.single.ReplicaSettings
import kotlin.time.Duration.Companion.minutes

object ReplicaCachePolicy : (OfferId) -> ReplicaSettings {

    override fun invoke(it: OfferId): ReplicaSettings {
        return ReplicaSettings(5.minutes)
    }
}
