/*
 * Resolves a city to a coordinate by searching checkout locations for its name with region and
 * reading latitude and longitude from the first hit. In debug mode it returns the default
 * coordinate without making any request.
 */
package app.geo

import app.content.ContentApi
import app.content.dto.SearchAddressesRequest
import logging.LogTags
import logging.SEARCH_CHECKOUT_LOCATION
import app.ui.utils.logError
import catalog2.City
import catalog2.DebugModeStatusProvider
import com.valnodor.mobileapp.core.common_domain.GeoCoordinate

internal class CityGeoCoordinateRepositoryImpl(
    private val debugModeStatusProvider: DebugModeStatusProvider,
    private val contentApi: ContentApi,
) : CityGeoCoordinateRepository {

    override suspend fun getCityGeoCoordinate(city: City): GeoCoordinate {
        if (debugModeStatusProvider.debugModeEnabled) {
            return GeoCoordinate.defaultCoordinate
        }
        val searchQuery = city.nameWithRegion
        val addressInfo = contentApi.searchCheckoutLocations(
            SearchAddressesRequest(searchQuery)
        ).data.firstOrNull()
        return try {
            // Each missing value falls back on its own, so a hit with only a latitude yields that
            // latitude paired with the default longitude.
            GeoCoordinate(
                lat = addressInfo?.geoLat?.toDouble() ?: GeoCoordinate.defaultCoordinate.lat,
                lng = addressInfo?.geoLon?.toDouble() ?: GeoCoordinate.defaultCoordinate.lng
            )
        } catch (e: NumberFormatException) {
            // A value that fails to parse throws away both values and returns the default
            // coordinate, after logging.
            logError(LogTags.SEARCH_CHECKOUT_LOCATION, e)
            GeoCoordinate.defaultCoordinate
        }
    }
}
