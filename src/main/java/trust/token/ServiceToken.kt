package trust.token

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The serialization plugin writes its serializer: one required "value" string, under the SDK's serial name. */
@Serializable
@SerialName("com.yandex.pay.core.network.models.trust.ServiceToken")
internal data class ServiceToken(
    val value: String,
)
