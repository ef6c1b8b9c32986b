/*
 * Serves either as an index-to-value mapper over a captured ArrayList or as an offset provider
 * driven by an Animatable.
 */
package app.catalog

import androidx.compose.animation.core.Animatable
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

class ItemSelectorLambda(
    private val first: Any?,
    private val variant: Int,
    private val second: Any?,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (variant) {
            0 -> {
                val index = (p1 as Number).toInt()
                val item = (second as ArrayList<*>)[index]
                // Looks up the item at the index and returns whatever the captured function makes
                // of it.
                return (first as (Any?) -> Any?).invoke(item)
            }

            else -> {
                // Horizontal offset taken from the animated value.
                val offset = ((second as Animatable<*, *>).value as Number).toFloat()
                // The animated value is read as dp and converted to pixels: a value of 10 at
                // density 2 gives 20 pixels, so the result is IntOffset(20, 0).
                val x = with(first as Density) { offset.dp.roundToPx() }
                return IntOffset(x, 0)
            }
        }
    }
}
