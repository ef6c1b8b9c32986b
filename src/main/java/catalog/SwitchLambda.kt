/*
 * Holds three single-argument callbacks chosen by kind. Kind 0 names a product taken from extra by
 * index, kind 1 stores a new w_2 into source's state value, and any other kind configures source
 * and returns o_2(0).
 */
package catalog

import Q.I_2
import androidx.compose.runtime.H_2
import androidx.compose.runtime.c1_2
import catalog2.Product
import e1.F_2
import e1.J_2
import e1.o_2
import y.a_2
import y.w_2
import y.y0_2

class SwitchLambda(
    val source: Any?,
    val kind: Int,
    val extra: Any?,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        // An index outside extra throws before ProductNameLambda runs.
        0 ->
            (extra as List<Product>)[(p1 as Int)].let {
                (source as ProductNameLambda).invoke(p1, it)
            }

        1 -> {
            val y0 = p1 as y0_2
            val w = w_2(extra as a_2, y0)
            ((source as I_2).a as c1_2<Any?>).value = w
            Unit
        }

        else -> {
            p1 as H_2
            (source as F_2).setPositionProvider(extra as J_2)
            source.p()
            o_2(0)
        }
    }
}
