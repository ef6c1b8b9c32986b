package productdetail

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.product3.ProductDetails
import kotlin.Unit
import kotlin.jvm.functions.Function2

/**
 * Calls showBottomActionBar again with the arguments captured at construction, using the composer
 * it is given.
 */
class ProductDetailsContent2(
    private val sharedTransitionScope: SharedTransitionScope, 
    private val product: ProductDetails, 
    private val viewModel: ProductDetailsController, 
    private val index: Int, 
    private val animatedVisibilityScope: AnimatedVisibilityScope, 
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        p1: Composer,
        p2: Int,
    ) {
        // Bit 1 is forced on before updateChangedFlags. For example, a captured value of 6 becomes
        // 7.
        val updatedChanged = updateChangedFlags(changed or 1)
        showBottomActionBar(sharedTransitionScope, product, viewModel, index, animatedVisibilityScope, p1, updatedChanged)
    }
}
