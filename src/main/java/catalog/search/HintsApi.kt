/*
 * Declares the Retrofit call for catalog search hints; Retrofit omits any of the three query
 * parameters that are null from the request.
 */
package catalog.search

import app.network.DataWrapper
import retrofit2.http.GET
import retrofit2.http.Query
import search.SearchSuggestionResponse

interface HintsApi {
    @GET("api/v1/catalog/hints")
    suspend fun fetchHints(
        @Query("query") query: String?,
        @Query("cityFias") cityFias: String?,
        @Query("regionFias") regionFias: String?
    ): DataWrapper<SearchSuggestionResponse>
}
