package shops

import catalog2.ShopCode
import cj.p_2
import kotlin.time.Duration.Companion.minutes

/**
 * Every shop code gets the same ten-minute value; the code is ignored.
 */
internal val shopEventsCachePolicy: (ShopCode) -> p_2 = {
    p_2(10.minutes)
}
