/*
 * Serializable single property value; the name defaults to null when it is absent.
 */
package app.productdetails

import kotlinx.serialization.Serializable

@Serializable
data class PropertiesValue(
    val name: String? = null,
    val value: String
)
