/*
 * Inline wrapper giving product ids their own type over a plain Long.
 */
package catalog2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valnodor.mobileapp.core.common_domain.ProductId")
@JvmInline
value class ProductId(val value: Long)
