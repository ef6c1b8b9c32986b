/*
 * Renders one history row: the list index picks an Operation from the captured list, and
 * DayChangeRow draws it.
 */
package app.history.calendar

import androidx.compose.runtime.Composer
import app.club.Operation
import app.functions.Function4
import kotlin.jvm.internal.Lambda
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.C
import androidx.compose.runtime.D
import androidx.compose.runtime.K
import androidx.compose.runtime.L
import androidx.compose.runtime.h
import androidx.compose.runtime.w

class ItemContentLambda(val data: List<*>) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke2(lazyItemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = (if (composer.K(lazyItemScope)) 4 else 2) or changed
        }
        if ((changed and 48) == 0) {
            dirty = dirty or (if (composer.h(index)) 32 else 16)
        }

        // With changed = 146, dirty stays 146, and 146 and 147 equals 146, so the second argument
        // is false. With changed = 0, dirty is at most 36, so it is true.
        if (composer.C(dirty and 1, (dirty and 147) != 146)) {
            // index must lie within data and point to an Operation, or the lookup or the cast
            // throws.
            val op = data[index] as Operation
            composer.L(-1825949778)
            DayChangeRow(op, composer, 8)
            composer.D()
        } else {
            composer.w()
        }
    }
}
