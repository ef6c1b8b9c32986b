/*
 * Acts as a one-argument function whose body depends on kind. With kind 0 it reads items as a
 * possibly null list, itemContent as a title and modifier as GridContent.Params, wraps them in a
 * ListItemContent and passes that with the list size to B.S_2.g, then returns Unit. Any other kind
 * builds a w0_2, stores it in holder.d and returns an I_2 around the holder.
 */
package app.cart

import A0.H0_2
import androidx.compose.foundation.lazy.layout.A_2
import androidx.compose.foundation.lazy.layout.I_2
import androidx.compose.foundation.lazy.layout.Z_2
import androidx.compose.foundation.lazy.layout.w0_2
import androidx.compose.foundation.lazy.layout.z0_2
import cart.main.GridContent
import kotlin.jvm.functions.Function1

// Two lambda bodies share this class; kind selects the one that runs.
class GridLambda(
    val items: Any?,
    val itemContent: Any?,
    val state: Any?,
    val modifier: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {

    override operator fun invoke(scope: Any?): Any? = when (kind) {
        0 -> {
            scope as B.S_2
            val list: List<*>? = items as List<*>?
            val count: Int = list?.size ?: 0
            val params = modifier as GridContent.Params
            val title = itemContent as String
            val content = ListItemContent(list, title, state as s0.a_2, params)
            B.S_2.g(scope, count, Z.b_2(283581806, content, true))
            Unit
        }

        else -> {
            val wrapper = w0_2(
                itemContent as A_2,
                state as H0_2,
                modifier as z0_2,
            )
            val holder = items as Z_2
            holder.d = wrapper
            I_2(holder)
        }
    }
}
