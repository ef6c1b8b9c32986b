/*
 * Two-argument composable lambda that forwards its stored dialog control, the two product lists,
 * the two gift lists and the focus manager to showCartDialog, passing flags from K.n_2.d(2396737)
 * in place of the incoming changed value.
 */
package app.cart

import androidx.compose.runtime.Composer
import app.ui.DialogControl
import cart.Cart
import kotlin.jvm.internal.Lambda
import androidx.compose.ui.focus.FocusManager

class SheetContentLambda2(
    val config: DialogControl<Unit, Unit>,
    val model: List<Cart.Product>,
    val render: List<Cart.Gift>,
    val callback: List<Cart.Product>,
    val interaction: List<Cart.Gift>,
    val dialog: FocusManager,
    unused: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        val flags = K.n_2.d(2396737)

        showCartDialog(
            config,
            model,
            render,
            callback,
            interaction,
            dialog,
            composer,
            flags
        )
    }
}
