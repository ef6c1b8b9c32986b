/*
 * Gives CityRepositoryImpl a fetcher that gets the current city from the customer status endpoint
 * and writes it into repository state before returning it.
 */
package app.address.city

import address.dto.GetUserCityRequest
import address.dto.toCity
import app.device.getDeviceIdIfUnauthorized
import catalog2.City
import replica.Fetcher

// Loads the customer's city from the server, falling back to the default city.
internal val CityRepositoryImpl.CurrentCityFetcher: Fetcher<City>
    get() = object : Fetcher<City> {
        override suspend fun fetch(): City {
            val deviceId = getDeviceIdIfUnauthorized(
                deviceIdSource,
                sessionFlowSource
            )
            // A missing device ID is sent as null.
            val request = GetUserCityRequest(deviceId?.value)
            val city = customerLocationApi.checkCustomerStatus(request)
                .data
                .location
                .toCity()
                ?: City.moscow
            // State is updated before returning, using the current isUpdateRequired value.
            updateState(city, isUpdateRequired.value)

            return city
        }
    }
