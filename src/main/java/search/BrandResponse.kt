package search

import kotlinx.serialization.Serializable as Serializable2

/**
 * Plain class, so instances compare by reference; every field is non-null with no default.
 */
@Serializable2
class BrandResponse(
    val id: Long,
    val code: String,
    val name: String
)
