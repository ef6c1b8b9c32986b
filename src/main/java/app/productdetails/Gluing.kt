/*
 * Serializable gluing entry that reads the JSON key id into offerId; value and color may be null.
 */
package app.productdetails

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Gluing(
    @SerialName("id")
    val offerId: Long,
    val code: String,
    val value: String?,
    val color: String?
)
