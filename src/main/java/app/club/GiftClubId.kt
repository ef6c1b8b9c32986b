/*
 * Wraps a Long id in an inline value class, which kotlinx.serialization encodes as the bare
 * number.
 */
package app.club

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@JvmInline
@Serializable
value class GiftClubId(val value: Long)
