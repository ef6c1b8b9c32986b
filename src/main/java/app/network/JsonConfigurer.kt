package app.network

import kotlinx.serialization.json.JsonBuilder

/**
 * The JSON settings of the HTTP converters: unknown keys are skipped and nulls or unknown enum
 * values fall back to the field's default; lenient also accepts malformed JSON (unquoted keys and
 * strings).
 */
class JsonConfigurer(private val lenient: Boolean) : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) {
        builder.ignoreUnknownKeys = true
        builder.coerceInputValues = true
        builder.isLenient = lenient
    }
}
