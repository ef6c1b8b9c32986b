/*
 * Captures the arguments of one OrderOptionRow call so that the row can be composed again later
 * with the same name, price, click handler and modifier.
 */
package app.orders.deliverymethod

import C0.DeliveryMethodLambda
import K.updateChangedFlags
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.jvm.functions.Function2

internal class CartMethodItemLambda(
    private val name: String,
    private val price: String,
    private val onClick: DeliveryMethodLambda,
    private val modifier: Modifier,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {

    /**
     * The incoming Int is ignored; the stored flags get bit 0 set and go through
     * updateChangedFlags.
     */
    override fun invoke(composer: Composer, force: Int) {
        DeliveryMethodComposablesKt.OrderOptionRow(
            name,
            price,
            onClick,
            modifier,
            composer,
            updateChangedFlags(changed or 0x01),
        )
    }
}
