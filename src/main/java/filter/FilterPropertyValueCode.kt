/*
 * Wraps a filter property value's string code in an inline, serializable type whose fixed serial
 * name survives renames.
 */
package filter

import kotlin.jvm.JvmInline
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@JvmInline
@Serializable
@SerialName("com.valnodor.mobileapp.features.catalog.domain.filters.FilterPropertyValueCode")
value class FilterPropertyValueCode(val value: String)
