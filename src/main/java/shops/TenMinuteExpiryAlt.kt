/*
 * Gives every shop code the same replica settings built from ten minutes; the key is not read.
 */
package shops

import catalog2.ShopCode
import me.brabebex.replica.single.ReplicaSettings
import kotlin.time.Duration.Companion.minutes

internal val collectionCachePolicy: (ShopCode) -> ReplicaSettings = {
    ReplicaSettings(10.minutes)
}
