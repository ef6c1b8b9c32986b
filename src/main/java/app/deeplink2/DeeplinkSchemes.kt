/*
 * Holds an ordered list of three URI scheme names: http, https, storeapp.
 */
package app.deeplink2

object DeeplinkSchemes {

    internal val SCHEMES: List<String> = listOf(
        "http",
        "https",
        "storeapp"
    )
}
