package app.cart2

import source.CachePolicy
import kotlin.time.DurationUnit
import kotlin.time.toDuration

object ZeroSecondsTimeoutFactory : (Boolean) -> CachePolicy {
    /**
     * Ignores the key; every key gets the same zero-second policy.
     */
    override fun invoke(key: Boolean): CachePolicy = CachePolicy(0.toDuration(DurationUnit.SECONDS))
}
