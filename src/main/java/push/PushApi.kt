/*
 * Declares the Retrofit calls to the mobile push backend: one registers an FCM token subscription,
 * one reports a tap on a push, and one removes a subscription. Each call carries a fixed API key
 * header.
 */
package push

import push.dto.RegisterFcmPushTokenRequest
import push.dto.TrackPushRequest
import push.dto.UnregisterFcmPushTokenRequest
import retrofit2.http.Body
import retrofit2.http.HTTP
import retrofit2.http.Headers
import retrofit2.http.POST

interface PushApi {

    @Headers("x-Api-Key: YOUR_API_KEY")
    @POST("mobilepush/v1/subscriptions/fcm")
    suspend fun createSubscription(@Body request: RegisterFcmPushTokenRequest)

    @Headers("x-Api-Key: YOUR_API_KEY")
    @POST("mobilepush/v1/tracking/trackTap")
    suspend fun trackTap(@Body request: TrackPushRequest)

    /**
     * Retrofit's plain DELETE annotation does not allow a request body, so the generic HTTP
     * annotation with hasBody = true is used to send the token.
     */
    @HTTP(method = "DELETE", path = "mobilepush/v1/subscriptions/fcm", hasBody = true)
    @Headers("x-Api-Key: YOUR_API_KEY")
    suspend fun deleteSubscription(@Body request: UnregisterFcmPushTokenRequest)
}
