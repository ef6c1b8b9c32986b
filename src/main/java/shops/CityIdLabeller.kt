/*
 * Turns a city id into a cache label reading "cityId = " and the id.
 */
package shops

import catalog2.CityFiasId

internal val shopsByCityCacheLabel: (CityFiasId) -> String = {
    "cityId = $it"
}
