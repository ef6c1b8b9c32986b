/*
 * Contract for resolving a City to its geographic coordinate, suspending while it does.
 */
package app.geo

import catalog2.City
import com.valnodor.mobileapp.core.common_domain.GeoCoordinate

interface CityGeoCoordinateRepository {
    suspend fun getCityGeoCoordinate(city: City): GeoCoordinate
}
