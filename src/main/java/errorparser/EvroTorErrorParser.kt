/*
 * Decodes a problem-style JSON error body into a ServerError whose code is the status number and
 * whose message is the title followed by every field error message.
 */
package errorparser

import kotlinx.serialization.json.Json
import catalog2.ServerError

internal class EvroTorErrorParser(
    private val jsonParser: Json
) : ErrorParser {

    override fun parse(errorBody: String): ServerError {
        val response = jsonParser.decodeFromString(
            EvroTorErrorResponse.serializer(),
            errorBody
        )
        // Flattens the lists in map order and joins them with spaces, so {"a":["x"],"b":["y","z"]}
        // gives "x y z". A null map yields null, which listOfNotNull then drops.
        val name = response.errors
            ?.values
            ?.flatten()
            ?.joinToString(" ", transform = IdentityStringSelector)
        return ServerError(
            code = response.status?.toString() ?: "",
            message = listOfNotNull(
                response.title,
                name
            ).joinToString(" ", transform = IdentityStringMapper)
        )
    }
}
