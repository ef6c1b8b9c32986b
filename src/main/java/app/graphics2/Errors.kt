/*
 * Throws IllegalArgumentException with the given message, so a call never returns normally.
 */
package app.graphics2

object Errors {
    fun fail(message: String): Unit = throw IllegalArgumentException(message)
}
