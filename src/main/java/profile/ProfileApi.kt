/*
 * Declares Retrofit endpoints for the customer profile, subscriptions, loyalty profile and
 * promocodes. Read calls return the response body wrapped in DataWrapper. Update calls declare no
 * return type, so callers only learn whether the request succeeded.
 */
package profile

import app.network.DataWrapper
import app.profile.dto.GetProfileResponse
import app.profile.dto.GetProfileLoyaltyResponse
import app.profile.dto.ProfilePromocodeResponse
import app.profile.dto.SubscriptionResponse
import app.profile.dto.UpdateProfileRequest
import app.profile.dto.UpdateSubscriptionRequest
import network.retrofit.SkipServerErrorParsing
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface ProfileApi {

    @GET("api/v1/customers/profile")
    suspend fun getProfile() : DataWrapper<GetProfileResponse>

    /**
     * Uses the same path and body as updateProfileWithErrorParsing; only this variant carries
     * SkipServerErrorParsing. Both send the caller's source as a header.
     */
    @SkipServerErrorParsing
    @POST("api/v1/customers/profile:update")
    suspend fun updateProfile(
        @Header("source") source: String,
        @Body requestBody: UpdateProfileRequest
    )

    @POST("api/v1/customers/profile:update")
    suspend fun updateProfileWithErrorParsing(
        @Header("source") source: String,
        @Body requestBody: UpdateProfileRequest
    )

    @GET("api/v1/customers/subscriptions")
    suspend fun getSubscriptions(
    ): DataWrapper<SubscriptionResponse>

    @POST("api/v1/customers/subscriptions:update")
    suspend fun updateSubscriptions(
        @Body
        requestBody: UpdateSubscriptionRequest
    )

    @GET("api/v1/customers/profile-loyalty")
    suspend fun getLoyaltyProfile() : DataWrapper<GetProfileLoyaltyResponse>

    /**
     * Uses POST yet sends no request body; the list comes back inside DataWrapper.
     */
    @POST("api/v1/get-promocodes")
    suspend fun getPromocodes(): DataWrapper<List<ProfilePromocodeResponse>>
}
