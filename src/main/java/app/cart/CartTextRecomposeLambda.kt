/*
 * Serves as a recompose callback that calls DiscountLine again with the captured texts, styles and
 * colours, ignoring the incoming flags and passing the stored changed value with bit 1 set.
 */
package app.cart

import androidx.compose.runtime.updateChangedFlags

class CartTextRecomposeLambda(val modifier: androidx.compose.ui.Modifier, val title: kotlin.String, val titleStyle: androidx.compose.ui.text.TextStyle, val titleColor: kotlin.Long, val value: kotlin.String, val valueStyle: androidx.compose.ui.text.TextStyle, val valueColor: kotlin.Long, val changed: kotlin.Int): kotlin.Function2<androidx.compose.runtime.Composer, kotlin.Int, kotlin.Unit> {
    override fun invoke(composer: androidx.compose.runtime.Composer, flags: kotlin.Int) {
        app.cart.DiscountLine(modifier, title, titleStyle, titleColor, value, valueStyle, valueColor, composer, updateChangedFlags(changed or 1))
    }

}
