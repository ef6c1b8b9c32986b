/*
 * Records one System.nanoTime() reading when the object is first initialized.
 */
package app.timing

internal object MonotonicTimeSource {
    @JvmField
    val startNanos: Long = System.nanoTime()
    override fun toString(): String = "TimeSource(System.nanoTime())"
}
