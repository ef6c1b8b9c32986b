/*
 * Wraps a shop's string code so it serializes as the bare string.
 */
package catalog2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@JvmInline
@Serializable
@SerialName("com.valnodor.mobileapp.core.common_domain.ShopCode")
value class ShopCode(val value: String)
