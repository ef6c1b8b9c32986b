/*
 * Wraps a name string inline, serialized under a fixed serial name.
 */
package catalog2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valnodor.mobileapp.core.common_domain.UserName")
@JvmInline
value class UserName(val value: String)
