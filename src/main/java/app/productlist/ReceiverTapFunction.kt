/*
 * Dispatches a tap by kind, casting the stored receiver to the type each kind expects and calling
 * one of its methods. A receiver of the wrong type throws ClassCastException. Kind 8 is the only
 * case with logic of its own.
 */
package app.productlist

import androidx.compose.ui.focus.FocusOwnerImpl
import androidx.compose.ui.focus.FocusStateImpl
import app.orders.events.HomeActions
import app.orders.placement.OrderPlacementComponent2
import catalog.actions.CatalogActions
import catalog.filters.brands.FilterActions
import productdetail.ProductDetailsController
import shopmap.ShopMapComponent
import telvidex.ProductDetailsPresenter

class ReceiverTapFunction(private val kind: Int, private val receiver: Any) : Function0<Unit> {
    override fun invoke() {
        // Kinds outside 0 to 8 fall through to onIncreaseProductAmountClick.
        when (kind) {
            1 -> (receiver as FilterActions).onBackClick()
            2 -> (receiver as CatalogActions).onOpenSupportChatOnWhatsappClick()
            3 -> (receiver as ProductDetailsController).onAllColorsClick()
            4 -> (receiver as ProductDetailsController).onShareClick()
            5 -> (receiver as ShopMapComponent).onRetry()
            6 -> (receiver as OrderPlacementComponent2).onChangeDeliveryMethodClick()
            7 -> (receiver as HomeActions).onDeliveryClick()
            8 -> {
                val state = receiver as FocusOwnerImpl
                // Focus is cleared for the owner only when nothing is actively focused or the root
                // focus node is Inactive; otherwise the tap does nothing.
                if (state.activeFocusTargetNode == null || state.rootFocusNode.focusState == FocusStateImpl.Inactive) {
                    state.onClearFocusForOwner()
                }
            }
            0 -> (receiver as ProductListActions).onCategoriesButtonClick()
            else -> (receiver as ProductDetailsPresenter).onIncreaseProductAmountClick()
        }
    }
}
