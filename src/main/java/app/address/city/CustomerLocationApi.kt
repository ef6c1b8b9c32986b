/*
 * Declares the Retrofit endpoints for customer location. All four are suspend POST calls with a
 * request body under api/v1/customers: they read status, update the location, save the location
 * and search locations.
 */
package app.address.city

import address.dto.DetectUserCityRequest
import address.dto.GetCitiesRequest
import address.dto.GetUserCityRequest
import address.dto.GetUserCityResponse
import address.dto.CityResponse
import address.dto.SetUserCityRequest
import app.network.DataWrapper
import retrofit2.http.Body
import retrofit2.http.POST

interface CustomerLocationApi {

    /**
     * The current-city fetcher reads data.location from this response.
     */
    @POST("api/v1/customers/status")
    suspend fun checkCustomerStatus(@Body body: GetUserCityRequest): DataWrapper<GetUserCityResponse>

    /**
     * No response type is declared, so any response body is ignored.
     */
    @POST("api/v1/customers/location:update")
    suspend fun updateLocation(@Body body: SetUserCityRequest)

    @POST("api/v1/customers/location")
    suspend fun saveLocation(@Body body: DetectUserCityRequest): DataWrapper<CityResponse>

    @POST("api/v1/customers/location:search")
    suspend fun searchLocations(
        @Body body: GetCitiesRequest
    ): DataWrapper<List<CityResponse>>
}
