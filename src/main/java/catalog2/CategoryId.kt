/*
 * Wraps a Long category identifier so it serializes as the bare number.
 */
package catalog2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@JvmInline
@Serializable
@SerialName("com.valnodor.mobileapp.core.common_domain.CategoryId")
value class CategoryId(
    val value: Long
)
