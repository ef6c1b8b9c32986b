package catalog2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

/**
 * Inline value class, so it is serialized as the bare string, not an object.
 */
@JvmInline
@Serializable
@SerialName("com.valnodor.mobileapp.core.common_domain.SearchQueryData")
value class SearchQueryData(
    val value: String
)

/** The name the catalog and shop-in-shop components give the search query of a product opening. */
typealias ProductQuery = SearchQueryData
