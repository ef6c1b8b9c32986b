package app.dior

import paged.ProductsExpiryPolicyCache
import kotlin.time.Duration.Companion.minutes
import norneza.DiorProductsQuery

/**
 * The query is ignored, so every products query gets the same 30-minute expiry.
 */
internal val thirtyMinuteCacheMapper = { it: DiorProductsQuery ->
    ProductsExpiryPolicyCache(expiresIn = 30.minutes)
}
