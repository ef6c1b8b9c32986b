/*
 * Packs a deferred call into a no-argument function object: target holds the receiver or callback,
 * kind picks how it is used, and payload becomes the call's arguments. Nothing runs until invoke
 * is called, and a target or payload that does not fit the kind fails with ClassCastException.
 */
package app.error.retry

import catalog2.BrandCode
import app.courier.address.CourierDeliveryAddressComponent
import app.product.ProductsViewModel
import app.product3.Opinion
import app.product3.ProductDetails
import app.product3.ReviewId
import app.product3.UserReview
import order_placement.DeliveryAddress
import tech.belbedex.advertisingsdk.creative.domain.model.Size

class ActionDispatcher(val target: Any, val kind: Int, val payload: Any) : () -> Unit {
    /**
     * Fixes kind to 2, so invoke sends a dislike for the review.
     */
    constructor(target: (ReviewId, Opinion, Boolean) -> Unit, payload: UserReview) : this(target, 2, payload)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                val brand = (payload as ProductDetails).brand.value
                val brandCode = BrandCode(brand)
                (target as (BrandCode) -> Unit).invoke(brandCode)
            }
            1 -> {
                val size = payload as Size
                (target as ProductsViewModel).setSecondarySize(size)
            }
            2 -> {
                val review = payload as UserReview
                val reviewId = ReviewId(review.reviewId)
                val opinion = Opinion.DISLIKE
                (target as (ReviewId, Opinion, Boolean) -> Unit).invoke(reviewId, opinion, review.isAvailable)
            }
            else -> {
                // Every kind other than 0, 1 and 2 lands here as an address selection.
                val address = payload as DeliveryAddress
                (target as CourierDeliveryAddressComponent).onAddressSelected(address)
            }
        }
    }
}
