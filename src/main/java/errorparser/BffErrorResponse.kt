/*
 * Serializable model of one error entry, with nullable code and message read by BffErrorParser.
 */
package errorparser

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valnodor.mobileapp.core.network.error_handling.error_parser.BffErrorResponse")
data class BffErrorResponse(
    val code: String?,
    val message: String?
)
