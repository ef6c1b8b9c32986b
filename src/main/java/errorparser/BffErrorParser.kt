/*
 * Turns a JSON error body holding an errors array into a ServerError built from the first entry.
 * It returns null when the body does not start with "{" or when there is no entry.
 */
package errorparser

import kotlinx.serialization.json.Json
import catalog2.ServerError

internal class BffErrorParser(
    private val jsonParser: Json,
) : ErrorParser {

    override fun parse(errorBody: String): ServerError? {
        if (!errorBody.startsWith("{")) return null
        val response = jsonParser.decodeFromString(
            BffErrorsResponse.serializer(),
            errorBody
        )
        val itParse = response.errors?.firstOrNull()
        return if (itParse != null) {
            // A missing code becomes an empty string, and an empty message becomes null.
            val code = itParse.code ?: ""
            val message = itParse.message?.ifEmpty { null }
            ServerError(code, message)
        } else {
            null
        }
    }
}
