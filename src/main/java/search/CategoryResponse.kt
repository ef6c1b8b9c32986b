/*
 * Serializable category record; both parent names and the image may be null.
 */
package search

import kotlinx.serialization.Serializable

@Serializable
class CategoryResponse(
    val id: Long,
    val code: String,
    val name: String,
    val parentName: String?,
    val secondParentName: String?,
    val image: String?,
)
