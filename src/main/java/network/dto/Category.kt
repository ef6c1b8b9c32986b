/*
 * Holds a decoded category; id, name and code are all required and non-null.
 */
package network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valnodor.mobileapp.core.network.dto.Category")
data class Category(
    val id: Long,
    val name: String,
    val code: String
)
