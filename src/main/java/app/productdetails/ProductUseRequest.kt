/*
 * Serializable record of a device using a product; source, position and query may be null.
 */
package app.productdetails

import kotlinx.serialization.Serializable

@Serializable
class ProductUseRequest(
    val deviceId: String,
    val source: String?,
    val productId: String,
    val conversion: String,
    val position: Int?,
    val query: String?
)
