package shops

import catalog2.CityFiasId
import cj.p_2
import kotlin.time.Duration.Companion.minutes

/**
 * Every city gets the same five-minute value; the id is ignored.
 */
internal val shopsByCityCachePolicy: (CityFiasId) -> p_2 = {
    p_2(5.minutes)
}
