/*
 * Error code with an optional message; it has no serialization annotations.
 */
package catalog2

data class ServerError(
    val code: String,
    val message: String?
)
