/*
 * Holds a shared default size, taken directly from Size.DEFAULT.
 */
package app.graphics2

object Defaults {
    val DEFAULT_SIZE = Size.DEFAULT
}
