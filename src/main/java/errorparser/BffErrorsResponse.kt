/*
 * Serializable wrapper for the errors array; a JSON null array decodes to null, and BffErrorParser
 * then returns null.
 */
package errorparser

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valnodor.mobileapp.core.network.error_handling.error_parser.BffErrorsResponse")
data class BffErrorsResponse(
    val errors: List<BffErrorResponse>?
)
