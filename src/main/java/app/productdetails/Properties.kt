/*
 * Serializable named property with a list of values; both fields may be null.
 */
package app.productdetails

import kotlinx.serialization.Serializable

@Serializable
data class Properties(
    val name: String?,
    val values: List<PropertiesValue>?
)
