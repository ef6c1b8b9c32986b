package app.selvivik

import app.network.DataWrapper
import nk.a_2
import nk.o_2
import selvivik.dto.ActivatePersonalOfferRequest
import selvivik.dto.PersonalOfferResponse
import selvivik.dto.SelviVikRequest

interface SelviVikApi {
    /**
     * The request body is a fixed-shape DTO, and the list arrives wrapped, so callers must unwrap
     * data.
     */
    @o_2("api/v1/catalog/marketing-actions:list")
    suspend fun getMarketingActions(
        @a_2 body: SelviVikRequest,
    ): DataWrapper<List<PersonalOfferResponse>>

    /**
     * Returns Unit, so nothing from the response is read here.
     */
    @o_2("api/v1/catalog/user-tags:add")
    suspend fun addUserTags(
        @a_2 body: ActivatePersonalOfferRequest,
    )
}
