/*
 * Gives every city id the same replica settings built from five minutes; the key is not read.
 */
package shops

import catalog2.CityFiasId
import me.brabebex.replica.single.ReplicaSettings
import kotlin.time.Duration.Companion.minutes

internal val shopsByCityCachePolicy: (CityFiasId) -> ReplicaSettings = {
    ReplicaSettings(5.minutes)
}
