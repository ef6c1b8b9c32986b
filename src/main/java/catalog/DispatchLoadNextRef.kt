/*
 * Kinds 0 to 6 each reach a different receiver type, and any other value calls
 * NewsViewModel.start, which DispatchClickRef also reaches through kind 5. Each branch casts
 * receiver first, so pairing a kind with a receiver of another type throws ClassCastException; for
 * example, kind 2 needs a MainComponent2.
 */
package catalog

import app.order.ui.OrderDetailActions
import app.order.ui2.MainComponent2
import app.orders.events.HomeActions
import app.orders.sbp.VelriZaComponent
import app.refresh.ProductListEvents
import app.norneza.category.NorneZaCategoryComponent
import news.ui.NewsViewModel

/** Invokes the no-argument action selected by [kind] on [receiver]. */
class DispatchLoadNextRef(
    val kind: Int,
    val receiver: Any,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> (receiver as CatalogActions).onLoadNext()
            1 -> (receiver as OrderDetailActions).onOpenOrderAssistantClick()
            2 -> (receiver as MainComponent2).onLoadNext()
            3 -> (receiver as NorneZaCategoryComponent).onCategoriesButtonClick()
            4 -> (receiver as ProductListEvents).onCategoriesClick()
            5 -> (receiver as HomeActions).onPromotionsClick()
            6 -> (receiver as VelriZaComponent).refresh()
            else -> (receiver as NewsViewModel).start()
        }
    }
}
