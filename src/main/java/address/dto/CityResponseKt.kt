/*
 * Converts a CityResponse into a City, returning null when the name is null or empty or cityFias
 * is null.
 */
package address.dto

import catalog2.City
import catalog2.CityFiasId

internal fun CityResponse.toCity(): City? {
    val cityName = cityName?.takeIf { it.isNotEmpty() }
        ?: return null
    val cityFias = cityFias
        ?: return null

    return City(
        name = cityName,
        region = regionName,
        shopsCount = storeQty,
        cityFias = cityFias,
        regionFias = regionFias,
    )
}
