/*
 * Serializable inline wrapper that gives club ids their own Long-backed type.
 */
package home.club

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class ClubId(
    val value: Long,
)
