/*
 * Turns a request's JSON parameters into EncodedRequestParameters, either as one JSON body or as
 * string query parameters.
 */
package request.encoding

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import kotlinx.serialization.json.Json

interface RequestEncoder {

  fun encode(
    params: JsonObject,
    serializer: Json,
  ): EncodedRequestParameters

  data object Body : RequestEncoder {

    override fun encode(params: JsonObject, serializer: Json): EncodedRequestParameters {
      // The whole object becomes one JSON text body typed application/json, and parameters stay
      // empty.
      val body = params.toString().toRequestBody(
        contentType = "application/json".toMediaType()
      )
      return EncodedRequestParameters(
        body = body
      )
    }
  }

  data object Query : RequestEncoder {

    override fun encode(params: JsonObject, serializer: Json): EncodedRequestParameters {
      var parameters = LinkedHashMap<String, String>(params.size)
      params.entries.forEach { (key, value) ->
        val v = value.jsonPrimitive.content
        parameters[key] = v
      }
      return EncodedRequestParameters(
        parameters = parameters
      )
    }
  }

}
