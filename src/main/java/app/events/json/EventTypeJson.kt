package app.events.json

import cloud.galvenor.mobile_sdk.models.EventType
import com.google.gson.Gson

/**
 * Created on the first parse and reused for every later one.
 */
private val gsonHolder = lazy {
    Gson()
}

// Syntax: "<eventTypeId>;<json>","<eventTypeId>" - Int, <json> - json string for deserialization to EventType<eventTypeId> data class.
// example 0;{eventCategory: "category", eventType: "type"}
internal fun parseEventType(value: String): EventType {
    // Without ";" the id falls back to -1 and json to ""; a non-numeric id makes toInt throw.
    val typeId = value.substringBefore(";", "-1").toInt()
    val json = value.substringAfter(";", "")
    return gsonHolder.value.fromJson(json, EventType.typeToken(typeId).type)
}
