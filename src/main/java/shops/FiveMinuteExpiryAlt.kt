/*
 * Gives every offer id the same replica settings built from five minutes; the key is not read.
 */
package shops

import catalog2.OfferId
import me.brabebex.replica.single.ReplicaSettings
import kotlin.time.Duration.Companion.minutes

internal val storeCachePolicy: (OfferId) -> ReplicaSettings = {
    ReplicaSettings(5.minutes)
}
