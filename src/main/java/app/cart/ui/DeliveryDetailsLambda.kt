/*
 * Function object that reruns DeliveryDetailsContent with the details, modifier and click callback
 * captured at construction.
 */
package app.cart.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.productlist.ReceiverTapFunction
import kotlin.Unit
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import order_placement.DeliveryMethodDetails
import recompose.updateChangedFlags

internal class DeliveryDetailsLambda(
    val deliveryMethodDetails: DeliveryMethodDetails,
    val modifier: Modifier,
    val onDeliveryClick: ReceiverTapFunction,
    changed: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The flags passed on always come from updateChangedFlags(57).
        val l = updateChangedFlags(57)
        val a = deliveryMethodDetails
        val a1 = modifier
        val a2 = onDeliveryClick
        DeliveryDetailsContent(a, a1, a2, composer, l)
        return
    }
}
