package veltanix

import catalog2.OfferId
import catalog2.UserProfile

/**
 * Behaviour tracking for the EvroTor recommendations: views, searches, the cart, orders and the
 * customer.
 */
interface EvroTorTracker {

    fun trackAddToCart(productId: Long)

    fun trackOffer(productId: Long, offerIds: List<OfferId>)

    fun trackCategory(categoryPath: String)

    fun trackTransaction(orderId: String, orderItems: List<EvroTorTrackingOrderItem>)

    fun trackSearching(searchPhrase: String)

    fun trackCustomer(userProfile: UserProfile, isAgreedToReceiveMarketingMail: Boolean)
}
