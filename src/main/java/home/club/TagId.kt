/*
 * A Long wrapped in an inline value class. Its fixed SerialName keeps the serialized type name
 * stable if the class is renamed.
 */
package home.club

import kotlin.jvm.JvmInline
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valnodor.mobileapp.features.home.domain.TagId")
@JvmInline
value class TagId(val value: Long)
