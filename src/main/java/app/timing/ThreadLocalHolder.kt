/*
 * Holds four private per-thread storage slots and a slot index constant of 0.
 */
package app.timing

internal object ThreadLocalHolder {
    private val locals = Array(4) { ThreadLocal<Any>() }

    internal const val slot = 0

}
