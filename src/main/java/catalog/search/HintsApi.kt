package catalog.search

import app.network.DataWrapper
import retrofit2.http.GET as GetRequest
import retrofit2.http.Query as QueryParam
import search.SearchSuggestionResponse

interface HintsApi {
    /**
     * Every parameter is nullable, so callers may pass null for any of them.
     */
    @GetRequest("api/v1/catalog/hints")
    suspend fun fetchHints(
        @QueryParam("query") query: String?,
        @QueryParam("cityFias") cityFias: String?,
        @QueryParam("regionFias") regionFias: String?
    ): DataWrapper<SearchSuggestionResponse>
}
