package evrotor

import kotlinx.serialization.Serializable

/** Whose event it is: the signed-in customer's phone, else the device id. */
@Serializable
data class EvroTorLink(
    val type: String,
    val value: String,
)

@Serializable
data class AddToBasketRequest(
    val link: EvroTorLink,
    val productId: Long,
    val timestamp: String,
)

@Serializable
data class CategoryViewRequest(
    val link: EvroTorLink,
    val path: String,
    val timestamp: String,
)
