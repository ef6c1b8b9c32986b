package shops

import catalog2.OfferId
import cj.p_2
import kotlin.time.Duration.Companion.minutes

/**
 * Every offer id gets the same five-minute value; the id is ignored.
 */
internal val storeCachePolicy: (OfferId) -> p_2 = {
    p_2(5.minutes)
}
