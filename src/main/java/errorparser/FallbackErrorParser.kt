/*
 * Returns the raw body unchanged as the message, always with code "400".
 */
package errorparser

import catalog2.ServerError

internal class FallbackErrorParser : ErrorParser {

    override fun parse(errorBody: String): ServerError {
        return ServerError("400", errorBody)
    }
}
