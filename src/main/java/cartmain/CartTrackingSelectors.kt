package cartmain

import app.ui.utils.LoadableState
import cart.Cart
import cart.CartWithRecommendations
import catalog2.Money

// What the cart main component tracks of its cart state; null while the cart is not loaded.

internal val CartTotalSelector: (LoadableState<CartWithRecommendations>) -> Money? =
    { it.data?.cart?.orderDetails?.amount }

internal val CartProductsSelector: (LoadableState<CartWithRecommendations>) -> List<Cart.Product>? =
    { it.data?.cart?.products }

internal val CartPromoSelector: (LoadableState<CartWithRecommendations>) -> String? =
    { it.data?.cart?.promoCode?.code }
