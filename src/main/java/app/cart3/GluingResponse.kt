/*
 * Serializable pair of nullable text fields, value and color.
 */
package app.cart3

import kotlinx.serialization.Serializable

@Serializable
data class GluingResponse(
    val value: String?,
    val color: String?,
) {
    companion object
}
