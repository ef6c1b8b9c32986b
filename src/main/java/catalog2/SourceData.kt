package catalog2

import kotlinx.serialization.Serializable

/**
 * Wraps a String for type safety but serializes as a plain string.
 */
@JvmInline
@Serializable
value class SourceData(val value: String)

/** The name the catalog and shop-in-shop components give the source of a product opening. */
typealias ProductSource = SourceData

/** The name the category landing gives the source a product was opened from. */
typealias EventSource = SourceData
