/*
 * Turns an offer id into a cache label reading "cityId = " and the offer id.
 */
package shops

import catalog2.OfferId

internal val storeCacheLabel: (OfferId) -> String = {
    "cityId = $it"
}
