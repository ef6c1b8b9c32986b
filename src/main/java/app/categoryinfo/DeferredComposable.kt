/*
 * Stores four untyped arguments and flags so a composable call can be replayed later with a
 * Composer. Kind 0 casts them for CategoryScreenContent; any other kind casts them for P.m_2.d
 * with a callback, DialogProperties and two other values.
 */
package app.categoryinfo

import androidx.compose.runtime.Composer
import kotlin.Unit
import kotlin.jvm.functions.Function2
import q.y0_2
import q.y_2
import androidx.compose.ui.window.DialogProperties

class DeferredComposable(
    val f1: Any,
    val f2: Any,
    val f3: Any,
    val f4: Any?,
    val flags: Int,
    val kind: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // Both branches set the low bit of the captured flags, and the changed argument of
                // invoke is not used.
                val once = K.n_2.d(flags or 1)
                CategoryScreenContentKt.CategoryScreenContent(
                    f1 as CategoryScreen,
                    f2 as B.Z_2,
                    f3 as y0_2,
                    f4 as y_2,
                    composer,
                    once
                )
            }
            else -> {
                val once = K.n_2.d(flags or 1)
                P.m_2.d(
                    f1 as () -> Unit,
                    f2 as androidx.compose.ui.e_2,
                    f3 as DialogProperties,
                    f4 as Z.b_2,
                    composer,
                    once
                )
            }
        }
    }
}
