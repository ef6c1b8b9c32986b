/*
 * Gson deserializer that builds a SlidingExpirationDtoBlank by reading the config and
 * pushTokenKeepalive fields as TimeSpans. Each field is independently null when missing or not a
 * string.
 */
package cloud.galvenor.mobile_sdk.inapp.data.dto.deserializers

import cloud.galvenor.mobile_sdk.models.operation.response.SettingsDtoBlank

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

internal class SlidingExpirationDtoBlankDeserializer : JsonDeserializer<SettingsDtoBlank.SlidingExpirationDtoBlank> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): SettingsDtoBlank.SlidingExpirationDtoBlank {
        // asJsonObject throws if the payload is an array or null, so only the field values are
        // lenient.
        val jsonObject = json.asJsonObject
        return SettingsDtoBlank.SlidingExpirationDtoBlank(
            config = jsonObject.getAsTimeSpan(CONFIG),
            pushTokenKeepalive = jsonObject.getAsTimeSpan(PUSH_TOKEN_KEEP_ALIVE)
        )
    }

    companion object {
        /**
         * These must match the JSON key names exactly.
         */
        const val CONFIG = "config"
        const val PUSH_TOKEN_KEEP_ALIVE = "pushTokenKeepalive"
    }
}
