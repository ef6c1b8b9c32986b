/*
 * Serializable brand record in which only logo may be null.
 */
package app.productdetails

import kotlinx.serialization.Serializable

@Serializable
data class Brand(
    val id: Long,
    val name: String,
    val code: String,
    val description: String,
    val logo: String?
)
