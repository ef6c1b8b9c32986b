package telvidex

import app.ui.DialogControl
import app.ui.utils.LoadableState
import app.product3.ProductColor
import app.product3.ProductVolume
import app.product3.TelviDex
import cart2.CartButtonState
import catalog2.OfferId
import catalog2.ProductId
import kotlin.Unit
import li.h0_2
import li.i0_2

/**
 * Contract for the short product details screen: commands in, state exposed as flows and dialog
 * effects.
 */
interface ProductDetailsPresenter {
    fun refresh()
    fun retry()
    fun onProductSelected(id: ProductId)
    fun onLeave()
    fun closeDetails()
    val stateFlow: i0_2<*>
    val effects: DialogControl<Unit, Unit>
    val loadingFlow: i0_2<Boolean>
    val quantityFlow: i0_2<*>
    val productDetailsFlow: h0_2<LoadableState<TelviDex>>
    fun setBanner(cartButtonState: CartButtonState)
    val bannerFlow: h0_2<CartButtonState>
    val cartCountFlow: h0_2<Int>
    fun onChangeVolume(volume: ProductVolume)
    val errorFlow: i0_2<*>
    fun onChangeColorClick(productColor: ProductColor)
    val colorFlow: h0_2<ProductColor>

    interface ProductDetailsEvent {
        // query, source and position are typed Nothing?, so they can only ever be null.
        data class ProductDetailsRequested(
            val offerId: OfferId,
            val productId: ProductId,
            val query: Nothing? = null,
            val source: Nothing? = null,
            val position: Nothing? = null,
        ) : ProductDetailsEvent

        // Has no payload, so every CartRequested is equal to every other.
        data object CartRequested : ProductDetailsEvent
    }

    val selectedVolumeFlow: h0_2<ProductVolume>
}
