/*
 * Describes an HTTP request: subclasses supply the encoder, method name, path and the HttpMethod
 * from getSerializer, while body params and headers default to empty.
 */
package request.encoding

import kotlinx.serialization.json.JsonObject
import http.HttpMethod

abstract class RequestDefinition(builder: (RequestBuilder.() -> Unit)?) {

  /**
   * A null builder is skipped, and the builder instance is not stored.
   */
  init {
    val init = RequestBuilder()
    builder?.invoke(init)
  }

  open fun getBodyParams(): JsonObject =
    JsonObject(emptyMap())

  open fun getHeaders(): Map<String, String> = emptyMap()

  abstract fun getEncoder(): RequestEncoder

  abstract fun getMethodName(): String

  abstract fun getPath(): String

  abstract fun getSerializer(): HttpMethod

  inner class RequestBuilder {
  }

}
