package shops

import catalog2.ShopCode
import cj.p_2
import kotlin.time.Duration.Companion.minutes

/**
 * Every code gets the same ten-minute value, whatever the input.
 */
internal val collectionCachePolicy: (ShopCode) -> p_2 = {
    p_2(10.minutes)
}
