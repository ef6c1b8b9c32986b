/*
 * Serves as a recompose callback: it calls OrderDetails again with the captured arguments and
 * ignores the incoming flags, passing the stored changed value with bit 1 set instead.
 */
package app.cart

import androidx.compose.runtime.updateChangedFlags

class CartItemRecomposeLambda(val modifier: androidx.compose.ui.Modifier, val orderDetails: app.cart.model.OrderDetails, val primaryCount: kotlin.Int, val secondaryCount: kotlin.Int, val flag: kotlin.Boolean, changed: kotlin.Int): kotlin.Function2<androidx.compose.runtime.Composer, kotlin.Int, kotlin.Unit> {
    private val changed: kotlin.Int = changed

    override fun invoke(composer: androidx.compose.runtime.Composer, flags: kotlin.Int) {
        app.cart.OrderDetails(modifier, orderDetails, primaryCount, secondaryCount, flag, composer, updateChangedFlags(changed or 1))
    }

}
