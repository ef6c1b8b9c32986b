/*
 * Serves as a recompose callback that calls ResultIfEmpty again with the captured arguments,
 * ignoring the incoming flags and passing the stored changed value with bit 1 set.
 */
package app.cart

import androidx.compose.runtime.updateChangedFlags

class CartProductsRecomposeLambda(val modifier: androidx.compose.ui.Modifier, val money: catalog2.Money, val count: kotlin.Int, val items: kotlin.collections.List<app.cart.model.OrderDetails.Item>, val changed: kotlin.Int): kotlin.Function2<androidx.compose.runtime.Composer, kotlin.Int, kotlin.Unit> {
    override fun invoke(composer: androidx.compose.runtime.Composer, flags: kotlin.Int) {
        app.cart.ResultIfEmpty(modifier, money, count, items, composer, updateChangedFlags(changed or 1))
    }
}
