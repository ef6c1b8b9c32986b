/*
 * Wraps an order identifier string in a serializable inline value type.
 */
package app.orders

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@Serializable
@JvmInline
value class OrderId(val value: String)
