package catalog

import B.c_2
import B.y_2

/** The counter line spans the whole grid row. */
class CounterSpan private constructor() : (y_2) -> c_2 {
    override fun invoke(scope: y_2) = c_2(scope.maxLineSpan)

    companion object {
        @JvmField
        val INSTANCE = CounterSpan()
    }
}
