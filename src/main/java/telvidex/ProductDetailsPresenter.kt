/*
 * Presenter contract for product details. Command methods (refresh, retry, product selection,
 * leaving, closing, banner, volume and colour changes) sit beside StateFlow getters for loading,
 * error, details, banner, cart count, colour and selected volume values, plus a DialogControl for
 * effects. The nested ProductDetailsEvent names two events: a details request and a cart request.
 */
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
import kotlinx.coroutines.flow.StateFlow

interface ProductDetailsPresenter {
    fun refresh()
    fun retry()
    fun onProductSelected(productId: ProductId?)
    fun onLeave()
    fun closeDetails()
    fun stateFlow(): StateFlow<Boolean?>
    fun effects(): DialogControl<Unit, Unit>
    fun loadingFlow(): StateFlow<Boolean?>
    fun quantityFlow(): StateFlow<Boolean?>
    fun productDetailsFlow(): StateFlow<LoadableState<TelviDex>>
    fun setBanner(state: CartButtonState)
    fun bannerFlow(): StateFlow<CartButtonState?>
    fun cartCountFlow(): StateFlow<Int?>
    fun onChangeVolume(volume: ProductVolume)
    fun errorFlow(): StateFlow<Boolean?>
    fun onChangeColorClick(color: ProductColor)
    fun colorFlow(): StateFlow<ProductColor?>

    interface ProductDetailsEvent {
        // query, source and position are typed Nothing?, so null is the only value they can hold;
        // their defaults let callers pass just offerId and productId.
        data class ProductDetailsRequested(
            val offerId: OfferId,
            val productId: ProductId?,
            val query: Nothing? = null,
            val source: Nothing? = null,
            val position: Nothing? = null,
        ) : ProductDetailsEvent

        data object CartRequested : ProductDetailsEvent
    }

    fun selectedVolumeFlow(): StateFlow<ProductVolume?>
}
