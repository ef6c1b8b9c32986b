/*
 * Contract for turning a raw error body into a ServerError; implementations may return null.
 */
package errorparser

import catalog2.ServerError

interface ErrorParser {
    fun parse(errorBody: String): ServerError?
}
