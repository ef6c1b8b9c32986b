/*
 * Holds two classId behaviors: class 0 only indexes a captured list, and the other class converts
 * a DpSize to whole pixels and stores the result in a MutableState<IntSize>.
 */
package app.catalog

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpSize
import unit.IntSize

// Shared lambda class; classId selects the behavior.
class StateUpdateLambda(val receiver: Any?, val classId: Int, val argument: Any?) :
    Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (classId) {
            0 -> {
                val index = (p1 as Number).toInt()
                (argument as List<*>)[index]
                null
            }
            else -> {
                val size = p1 as DpSize
                val width = size.width
                // At density 2, a size of 10.dp by 5.dp becomes 20 by 10 px, packed as (20 shl 32)
                // or 10; masking the height stops a negative value from sign-extending into the
                // width bits.
                val density = receiver as Density
                // Width in the high 32 bits, height in the low 32 bits.
                val packedSize = (with(density) { width.roundToPx() }.toLong() shl 32) or
                    (with(density) { size.height.roundToPx() }.toLong() and 0xffffffffL)
                @Suppress("UNCHECKED_CAST")
                (argument as MutableState<IntSize>).value = IntSize(packedSize)
                Unit
            }
        }
    }
}
