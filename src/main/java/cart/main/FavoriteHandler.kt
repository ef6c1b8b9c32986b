package cart.main

import app.category.ui2.CategoryViewModel
import app.review.ReviewListActions
import catalog2.ProductId
import app.product3.UserReview

/**
 * Bound handler: favorite toggle on a cart product card (mode 0),
 * review gallery click (mode 1) and catalog favorite toggle (other modes).
 */
class FavoriteHandler(
    private val mode: Int,
    private val receiver: Any
) : (Any?, Any?) -> Unit {

    constructor(viewModel: ShopActions) : this(0, viewModel)

    /**
     * Arguments are cast per mode. Mode 1 takes a UserReview and a String, and all other modes
     * take a ProductId and a Boolean. A wrong type throws ClassCastException.
     */
    override operator fun invoke(p1: Any?, p2: Any?) {
        when (mode) {
            0 -> (receiver as ShopActions).onFavoriteCardProductIconCLick(p1 as ProductId, p2 as Boolean)
            1 -> (receiver as ReviewListActions).onGalleryClick(p1 as UserReview, p2 as String)
            else -> (receiver as CategoryViewModel).onFavoriteClick(p1 as ProductId, p2 as Boolean)
        }
    }
}
