/*
 * Serializable model of a problem-style error body: a required title, optional per-key message
 * lists and a nullable status.
 */
package errorparser

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valnodor.mobileapp.core.network.error_handling.error_parser.EvroTorErrorResponse")
data class EvroTorErrorResponse(
    val title: String,
    val errors: Map<String, List<String>>?,
    val status: Int?
)
