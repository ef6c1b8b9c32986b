/*
 * A restartable composable body that redraws either the product section or the order details
 * content, chosen by kind, using the two arguments captured when the wrapper was built.
 */
package productdetail

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.product3.ProductDetails
import app.orders.OrderDetails
import orderui.OrderDetailsComposables

class ComposableWrapper(
    private val updateChanged: Int,
    private val kind: Int,
    private val depositDetails: Any?,
    private val requirements: Any?
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // The changed flags passed in are ignored. The lowest bit is set on the captured flags so
        // the callee is forced to recompose; for example, updateChanged 0 becomes
        // updateChangedFlags(1).
        val updatedChanged = updateChangedFlags(updateChanged or 1)
        when (kind) {
            0 -> ProductDetailScreens.ProductSection(
                product = depositDetails as ProductDetails,
                component = requirements as ProductDetailsController,
                composer = composer,
                changed = updatedChanged
            )
            else -> OrderDetailsComposables.OrderDetailsContent(
                order = depositDetails as OrderDetails,
                modifier = requirements as Modifier,
                composer = composer,
                changed = updatedChanged
            )
        }
    }
}
