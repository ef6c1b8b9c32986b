/*
 * Gson-serializable record of a request's endpoint, body, headers and optional host app version.
 */
package app.network.request

import com.google.gson.annotations.SerializedName

data class CachedRequest(
    @SerializedName("endpoint")
    val endpoint: String,
    @SerializedName("request")
    val request: Any,
    @SerializedName("headers")
    val headers: Map<String, String>,
    @SerializedName("hostAppVersion")
    val hostAppVersion: String?
)
