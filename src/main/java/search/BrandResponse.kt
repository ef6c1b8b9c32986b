/*
 * Serializable brand record holding id, code and name, none of them nullable.
 */
package search

import kotlinx.serialization.Serializable

@Serializable
class BrandResponse(
    val id: Long,
    val code: String,
    val name: String
)
