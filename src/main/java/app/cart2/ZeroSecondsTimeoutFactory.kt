/*
 * Produces ReplicaSettings built from a zero-second duration for every key, true or false.
 */
package app.cart2

import me.brabebex.replica.single.ReplicaSettings
import kotlin.time.DurationUnit
import kotlin.time.toDuration

object ZeroSecondsTimeoutFactory : (Boolean) -> ReplicaSettings {
    override fun invoke(key: Boolean): ReplicaSettings = ReplicaSettings(0.toDuration(DurationUnit.SECONDS))
}
