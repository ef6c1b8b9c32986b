/*
 * Serializable description of a gift product, with its id, name, optional info and main image, and
 * whether it is available.
 */
package app.cart3

import kotlinx.serialization.Serializable

@Serializable
data class GiftResponse(
    val productId: Long,
    val name: String,
    val info: String?,
    val mainImage: String?,
    val isAvailable: Boolean,
) {
    companion object
}
