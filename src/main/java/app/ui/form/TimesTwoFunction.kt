/*
 * Doubles an integer through one shared instance, so 3 becomes 6.
 */
package app.ui.form

import kotlin.jvm.internal.Lambda

internal class TimesTwoFunction : Lambda<Int>(1),
    Function1<Int, Int> {
    override fun invoke(p1: Int): Int = p1 * 2

    companion object {
        @JvmField val INSTANCE: TimesTwoFunction = TimesTwoFunction()
    }
}
