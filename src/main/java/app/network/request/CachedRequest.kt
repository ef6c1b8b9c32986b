package app.network.request

/**
 * Only hostAppVersion may be null; headers can still be an empty map.
 */
data class CachedRequest(
    @G9.b_2("endpoint")
    val endpoint: String,
    @G9.b_2("request")
    val request: Any,
    @G9.b_2("headers")
    val headers: Map<String, String>,
    @G9.b_2("hostAppVersion")
    val hostAppVersion: String?
)
