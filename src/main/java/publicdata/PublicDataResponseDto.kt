/*
 * Serializable response holding the names of available payment methods, under a fixed serial name.
 */
package publicdata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.yandex.pay.core.network.models.publicdata.PublicDataResponseDto")
data class PublicDataResponseDto(
    val availablePaymentMethods: List<String>
)
