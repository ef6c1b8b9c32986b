package search

import serialization.Serializable2

/**
 * Plain class, so instances compare by reference; every field is non-null with no default.
 */
@Serializable2
class BrandResponse(
    val id: Long,
    val code: String,
    val name: String
)
