package app.json

import kotlinx.serialization.json.JsonBuilder
import request.encoding.RequestDefinition

/**
 * Kind 0 only checks that the value is a RequestDefinition.RequestBuilder; any other kind sets ignoreUnknownKeys
 * on a JsonBuilder.
 */
internal class SettingsLambda(val kind: Int) : (Any) -> Any {
  override fun invoke(value: Any): Any {
    when (kind) {
      // A value of the wrong type throws ClassCastException here.
      0 -> (value as RequestDefinition.RequestBuilder).javaClass
      else -> (value as JsonBuilder).ignoreUnknownKeys = true
    }
    // Returns Unit whatever the kind.
    return Unit
  }
}
