package catalog.search

import app.network.DataWrapper
import http.GetRequest
import http.QueryParam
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
