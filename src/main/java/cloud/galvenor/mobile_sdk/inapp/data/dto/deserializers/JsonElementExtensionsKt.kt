/*
 * Null-tolerant readers that pull an Int, a TimeSpan, a Boolean or a String out of Gson trees.
 * They return null, or false for booleans, instead of throwing when a key is absent or its value
 * has another shape.
 */
package cloud.galvenor.mobile_sdk.inapp.data.dto.deserializers

import cloud.galvenor.mobile_sdk.models.TimeSpan
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

internal fun JsonObject.getAsIntOrNull(key: String): Int? {
    return when (val jsonElement = this.get(key)) {
        null -> {
            null
        }
        else -> if (jsonElement.isJsonPrimitive
            && jsonElement.asJsonPrimitive.isNumber
            && jsonElement.asNumber.toLong() in Int.MIN_VALUE..Int.MAX_VALUE
        ) {
            // Numbers are range-checked through toLong first, so 3000000000 yields null rather
            // than a wrapped-around Int.
            jsonElement.asInt
        } else if (jsonElement.isJsonPrimitive
            && jsonElement.asJsonPrimitive.isString
        ) {
            // Quoted numbers such as "42" are accepted; non-numeric text yields null.
            jsonElement.asString.toIntOrNull()
        } else {
            null
        }
    }
}

internal fun JsonObject.getAsTimeSpan(key: String): TimeSpan? {
    return when (val jsonElement = this.get(key)) {
        null -> {
            null
        }
        else -> if (jsonElement.isJsonPrimitive
            && jsonElement.asJsonPrimitive.isString
        ) {
            // Only string values are handed to the parser; a bare number under this key yields
            // null.
            TimeSpan.fromStringOrNull(jsonElement.asString)
        } else {
            null
        }
    }
}

internal fun JsonElement.getBoolean(): Boolean {
    return when (this) {
        is JsonPrimitive -> {
            // The string "true" is not a JSON boolean, so it reads as false; JSON null and objects
            // also give false.
            return takeIf { it.isJsonPrimitive }
                ?.asJsonPrimitive
                ?.takeIf { it.isBoolean }
                ?.asBoolean
                ?: false
        }
        else -> {
            return false
        }
    }
}

internal fun JsonElement.getString(): String? {
    return when (this) {
        is JsonPrimitive -> {
            // Numbers and booleans are not coerced: 5 yields null, not "5".
            return takeIf { it.isJsonPrimitive }
                ?.asJsonPrimitive
                ?.takeIf { it.isString }
                ?.asString
        }
        else -> {
            return null
        }
    }
}
