/*
 * Retrofit service that posts a filter-info request to the catalog filter search endpoint and gets
 * back a wrapped response.
 */
package catalog.filters

import app.network.DataWrapper
import catalog.filters.dto.FilterInfoRequest
import catalog.filters.dto.FilterInfoResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface FiltersApi {
    @POST("api/v1/catalog/filters:search")
    suspend fun searchFilters(
        @Body request: FilterInfoRequest,
    ): DataWrapper<FilterInfoResponse>
}
