/*
 * Wraps a promotion name String in an inline value class that kotlinx.serialization encodes as the
 * bare string.
 */
package filter

import kotlin.jvm.JvmInline
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valnodor.mobileapp.features.catalog.domain.filters.FilterPromotionName")
@JvmInline
value class FilterPromotionName(val value: String) {

    companion object
}
