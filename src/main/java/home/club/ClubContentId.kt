/*
 * Serializable inline wrapper that gives content ids their own Long-backed type.
 */
package home.club

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class ClubContentId(
    val value: Long,
)
