/*
 * Wraps a property code String in an inline value class that kotlinx.serialization encodes as the
 * bare string.
 */
package filter

import kotlin.jvm.JvmInline
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valnodor.mobileapp.features.catalog.domain.filters.FilterPropertyCode")
@JvmInline
value class FilterPropertyCode(val value: String)
