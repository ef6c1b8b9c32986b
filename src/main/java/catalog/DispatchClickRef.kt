/*
 * Kinds 0 to 5 each call one named method on a different receiver type, and every other value,
 * negatives included, calls ActionTarget.invoke. The receiver's runtime type must match the cast
 * in the chosen branch, or invoke throws ClassCastException before any action runs.
 */
package catalog

import catalogmain.MainComponent
import app.order.ui.OrderDetailActions
import app.order.ui2.MainComponent2
import common.ActionTarget
import news.ui.NewsViewModel
import productdetail.ProductDetailsController

/** Invokes the no-argument action selected by [kind] on [receiver]. */
class DispatchClickRef(
    val kind: Int,
    val receiver: Any,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> (receiver as CatalogActions).reload()
            1 -> (receiver as MainComponent).onBrandsClick()
            2 -> (receiver as ProductDetailsController).onCloseClick()
            3 -> (receiver as OrderDetailActions).onRefresh()
            4 -> (receiver as MainComponent2).onToShopClick()
            5 -> (receiver as NewsViewModel).start()
            else -> (receiver as ActionTarget).invoke()
        }
    }
}
