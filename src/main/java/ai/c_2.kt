package ai

import kotlin.math.roundToInt

/** kotlin.math MathKt under its minified name: b is Float.roundToInt(). */
object c_2 {
    @JvmStatic
    fun b(x: Float): Int = x.roundToInt()
}
