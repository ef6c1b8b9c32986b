/*
 * Merges cart, profile and both recommendation lists into one CartWithRecommendations; norviTec
 * comes only from a full profile, otherwise null, and selectionProducts always starts empty.
 */
package cart.main

import cart.Cart
import cart.CartWithRecommendations
import catalog2.Product
import catalog2.Profile

internal val CartStateCombiner: (Cart, Profile, List<Product>, List<Product>) -> CartWithRecommendations =
    { cart, profile, popularProducts, viewedProducts ->
        CartWithRecommendations(
            cart = cart,
            norviTec = (profile as? Profile.FullProfile)?.userProfile?.norviTec,
            popularProducts = popularProducts,
            viewedProducts = viewedProducts,
            selectionProducts = emptyList()
        )
    }
