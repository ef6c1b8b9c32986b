/*
 * Serializable category record in which id, name and code are all non-null.
 */
package app.productdetails

import kotlinx.serialization.Serializable

@Serializable
data class Category(
    val id: Long,
    val name: String,
    val code: String
)
