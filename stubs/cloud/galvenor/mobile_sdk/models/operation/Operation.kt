// Stand-in for the CRM SDK's operation models (cloud.mindbox:mobile-sdk, named
// cloud.galvenor.mobile_sdk in the tree; not served by Maven Central): customer ids, custom fields,
// a timestamp (minified a_2) and the sex (minified d_2).
package cloud.galvenor.mobile_sdk.models.operation

class Ids(vararg pairs: Pair<String, String?>) : LinkedHashMap<String, String?>() {
    init {
        putAll(pairs)
    }
}

class CustomFields(vararg pairs: Pair<String, Any?>) : LinkedHashMap<String, Any?>() {
    init {
        putAll(pairs)
    }
}

/** A point in time in epoch milliseconds. */
data class a_2(val time: Long)

/** A customer's sex. */
enum class d_2 { MALE, FEMALE }
