/*
 * Function object that calls PaymentMethodContent again with the payment method, modifier and
 * callback it stores.
 */
package app.cart.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import catalog.filters.brands.FilterActionReference
import kotlin.Unit
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import order_placement.PaymentMethod
import recompose.updateChangedFlags

internal class PaymentMethodLambda(
    val paymentMethod: PaymentMethod,
    val modifier: Modifier,
    val onPaymentClick: FilterActionReference,
    val changed: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // this.changed is the stored constructor value, not invoke's parameter of the same name,
        // so a stored 0 becomes updateChangedFlags(1).
        val l = updateChangedFlags(this.changed or 1)
        val a = paymentMethod
        val a1 = modifier
        val a2 = onPaymentClick
        PaymentMethodContent(a, a1, a2, composer, l)
        return
    }
}
