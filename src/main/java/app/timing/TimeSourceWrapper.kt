/*
 * Singleton whose string form is taken from MonotonicTimeSource's toString.
 */
package app.timing

internal object TimeSourceWrapper {
    override fun toString(): String = MonotonicTimeSource.toString()
}
