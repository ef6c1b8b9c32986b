/*
 * Data class pairing a URL string with a deferred flag, compared by value.
 */
package app.deeplink2

internal data class WeblinkData(
    val url: String,
    val isDeferred: Boolean
)
