/*
 * Wraps one Long, exposed to Java as a public field without getters.
 */
package app.common

class LongValue(
    @JvmField
    val value: Long
)
