/*
 * Retrofit interface with two suspending POST calls: one lists personal-offer responses wrapped in
 * DataWrapper, the other submits user tags.
 */
package app.selvivik

import app.network.DataWrapper
import retrofit2.http.Body
import retrofit2.http.POST
import selvivik.dto.ActivatePersonalOfferRequest
import selvivik.dto.PersonalOfferResponse
import selvivik.dto.SelviVikRequest

interface SelviVikApi {
    @POST("api/v1/catalog/marketing-actions:list")
    suspend fun getMarketingActions(
        @Body body: SelviVikRequest,
    ): DataWrapper<List<PersonalOfferResponse>>

    /**
     * Declared without a return type, so callers receive nothing from the response body.
     */
    @POST("api/v1/catalog/user-tags:add")
    suspend fun addUserTags(
        @Body body: ActivatePersonalOfferRequest,
    )
}
