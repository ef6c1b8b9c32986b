package app.dior

import catalog2.CategoryCode
import datasource.CachePolicy
import kotlin.time.Duration.Companion.minutes

/**
 * The category code is ignored, so every category shares one five-minute expiry.
 */
internal val fiveMinuteCacheMapper = { it: CategoryCode ->
    CachePolicy(expiresIn = 5.minutes)
}
