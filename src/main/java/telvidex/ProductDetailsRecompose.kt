package telvidex

import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function2

// Restarts the toolbar composable with updated changed flags.
class ProductDetailsRecompose(private val changedFlags: Int) : Function2<Composer, Int, Unit> {
    /**
     * changedFlags or 1 always sets the lowest bit, so 4 becomes 5 and 5 stays 5.
     */
    override fun invoke(p1: Composer, p2: Int) {
        ToolbarComposables.Toolbar(K.n_2.d(changedFlags or 1), p1)
    }
}
