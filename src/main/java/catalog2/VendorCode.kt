package catalog2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Vendor code
 */
@Serializable
@SerialName("com.valnodor.mobileapp.core.common_domain.VendorCode")
@JvmInline
value class VendorCode(
    val value: String
)
