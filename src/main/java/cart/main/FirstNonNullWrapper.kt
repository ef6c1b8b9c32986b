/*
 * Returns the first offer id, else the second; null when both are null.
 */
package cart.main

import catalog2.OfferId

internal val FirstNonNullWrapper: (OfferId?, OfferId?) -> OfferId? = { first, second ->
    first ?: second
}
