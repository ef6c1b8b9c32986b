/*
 * Doubles an Int through a shared singleton; overflow wraps, so 1073741824 yields Int.MIN_VALUE.
 */
package app.events.list

import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function1

class IntDoublerCopy(): Lambda<Int>(arity = 1), Function1<Int, Int> {
    override fun invoke(value: Int): Int {
        return value * 2
    }

    companion object {
        val instance = IntDoublerCopy()
    }
}
