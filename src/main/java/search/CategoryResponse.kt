package search

import kotlinx.serialization.Serializable as Serializable2

/**
 * Only id, code and name are non-null; the parent names and image may be null.
 */
@Serializable2
class CategoryResponse(
    val id: Long,
    val code: String,
    val name: String,
    val parentName: String?,
    val secondParentName: String?,
    val image: String?,
)
