/*
 * Data class pairing a string value with a deferred flag, compared by value.
 */
package app.deeplink2

internal data class OneLinkData(
    val value: String,
    val isDeferred: Boolean
)
