package cart.main

import cart.Cart
import cart.CartWithRecommendations
import catalog2.Profile

/**
 * The loyalty card is only filled from a FullProfile; attribute-dependent recommendations always
 * start empty here.
 */
internal val CartStateCombiner: (Cart, Profile, List<Cart.Product>, List<Cart.Product>) -> CartWithRecommendations =
    { cart, profile, popularProducts, viewedProducts ->
        CartWithRecommendations(
            cart = cart,
            loyaltyCard = (profile as? Profile.FullProfile)?.userProfile?.norviTec,
            recommended = popularProducts,
            viewed = viewedProducts,
            attributeDependentRecommended = emptyList()
        )
    }
