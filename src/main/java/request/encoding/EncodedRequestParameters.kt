/*
 * Holds an encoded request's query parameters and optional body, both empty by default.
 */
package request.encoding

import okhttp3.RequestBody

data class EncodedRequestParameters(
  val parameters: Map<String, String> = emptyMap(),
  val body: RequestBody? = null,
)
