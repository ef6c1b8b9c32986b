/*
 * Serializable inline wrapper around a Long, encoded as the bare number.
 */
package app.news2

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@JvmInline
@Serializable
value class NewsId(val value: Long)
