/*
 * A serializable generic wrapper whose single data field may be null, stored under a fixed serial
 * name.
 */
package app.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valnodor.mobileapp.core.network.NullableDataWrapper")
data class NullableDataWrapper<T: Any>(
    val data: T?
)
