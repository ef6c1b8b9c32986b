package app.orders.mapping

import kotlinx.serialization.Serializable

/**
 * The recipient of an order in its detail answer; fullName is preferred when present.
 */
@Serializable
data class Receiver(
    val name: String?,
    val fullName: String?,
    val phone: String?
)
