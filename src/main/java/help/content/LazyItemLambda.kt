package help.content

import P.c4_2
import P.d4_2
import P.p3_2
import kotlin.jvm.internal.Lambda

/**
 * Lambda shared by several call sites. [kind] 0 maps a list index to the item key, 1 maps it to
 * the item content type (none), and any other value moves the end of a range slider to the
 * given value, snapped to the nearest step.
 */
class LazyItemLambda(val source: Any?, val kind: Int, val target: Any?) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(obj: Any?): Any? {
        // Only the slider branch can return false; the two list branches return before this flag
        // is read.
        var changed = true
        when (kind) {
            0 -> {
                val index = (obj as Number).toInt()
                val item = (target as List<*>)[index]
                return (source as StoreLabelMapper).invoke(item)
            }
            1 -> {
                val index = (obj as Number).toInt()
                (target as List<*>)[index]
                return null
            }
            else -> {
                val value = (obj as Number).toFloat()
                val range = source as ClosedFloatingPointRange<Float>
                val start = range.start
                val end = range.endInclusive
                // Clamp first, so a value outside [start, end] snaps to the nearest end tick.
                var newEnd = value.coerceIn(start, end)
                val state = target as p3_2
                if (state.e() > 0) {
                    // Steps run 0..e()+1, so there are e()+2 ticks. With e() = 3, the fractions
                    // are 0, 0.25, 0.5, 0.75 and 1.
                    val lastStep = state.e() + 1
                    if (lastStep >= 0) {
                        var minDistance = Float.MAX_VALUE
                        var closest = newEnd
                        var step = 0
                        // Pick the tick of the range closest to the coerced value.
                        while (true) {
                            val tick = C1.b_2.g(start, end, step.toFloat() / (state.e() + 1))
                            val distance = tick - newEnd
                            // Because of `<=`, a tie goes to the later tick.
                            if (Math.abs(distance) <= minDistance) {
                                minDistance = Math.abs(distance)
                                closest = tick
                            }
                            if (step == lastStep) {
                                newEnd = closest
                                break
                            }
                            step++
                        }
                    }
                }
                // No state write when the snapped value equals state.a(); the caller then gets
                // false.
                if (newEnd == state.a()) {
                    changed = false
                } else {
                    val updated = c4_2.c(state.b(), newEnd)
                    val current = c4_2.c(state.b(), state.a())
                    // Write only when the combined value really differs from the current one.
                    if (updated != current) {
                        state.j(d4_2.b(updated))
                        state.i(d4_2.a(updated))
                    }
                }
                return changed
            }
        }
    }
}
