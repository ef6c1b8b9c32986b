/*
 * Converts between JSON strings and a map of string keys to lists of longs. Decoding returns
 * mutable collections, so callers can append to them.
 */
package serializers

interface InAppSerializer {
    fun serializeToInAppHandledString(json: String): String

    fun serializeToShownInAppsString(map: Map<String, List<Long>>): String

    fun deserializeToShownInAppsMap(json: String): MutableMap<String, MutableList<Long>>
}
