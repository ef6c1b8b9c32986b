/*
 * Restart lambda that Compose can call to redraw the clear-cart section. It captures the section's
 * arguments and passes them again to CartBottomSheets.ClearCartSection.
 */
package app.cart

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import cart.main.ClearCartHandler
import app.productdetail.ProductDetailState

class ContentWrapper2(private val count: Int, private val index: Int, private val onAction: ClearCartHandler, private val modifier: Modifier, private val enabled: Boolean, private val state: ProductDetailState, changedFlags: Int) :
    (Composer?, Int) -> Unit {
    override fun invoke(composer: Composer?, flags: Int) {
        // The changed mask comes from a fixed constant through updateChangedFlags. Neither the
        // constructor's changedFlags nor the incoming flags affect it.
        val changed = updateChangedFlags(3073)
        CartBottomSheets.ClearCartSection(
            count, index, onAction, modifier, enabled,
            state, composer, changed
        )
    }
}
