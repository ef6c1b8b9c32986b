/*
 * A serializable payment nameplate record whose colours and image are kept as raw strings rather
 * than parsed values.
 */
package catalog2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.mobileapp.core.common_domain.PaymentNameplates")
data class PaymentNameplates(
    val id: Int,
    val name: String,
    val image: String?,
    val backgroundColor: String,
    val textColor: String
) {
    /**
     * Takes id as its last parameter and forwards to the primary constructor, so callers can pass
     * id last when passing arguments by position.
     */
    constructor(
        name: String,
        image: String?,
        backgroundColor: String,
        textColor: String,
        id: Int
    ) : this(id, name, image, backgroundColor, textColor)

}
