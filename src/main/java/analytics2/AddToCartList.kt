/*
 * Collects cart items in a TrackingList and sends the whole list as one ADD_TO_CART request when
 * tracked.
 */
package analytics2

import tracker.TechTracker
import tracker.TrackerOptions
import tracking.TrackingEvent
import tracking.TrackingList

class AddToCartList(
) : TrackingList<AddToCartItem>(), TrackingEvent {
    /**
     * The second argument becomes the user id and the third the sdk field. The date is read at
     * call time.
     */
    override fun track(options: TrackerOptions, error: String?, notes: String?) {
        // The whole list fills TechRequest's addToCart slot, and all other payload
        // slots are null.
        TechTracker.apiClient.getApiClient().send(
            TechRequest(
                bundle = options.bundle,
                partnerId = options.partnerId,
                sessionId = options.sessionId,
                userId = error,
                date = System.currentTimeMillis(),
                type = "ADD_TO_CART",
                addToCart = this,
                sdk = notes,
            ),
            options.endpointUrl
        )
    }

    /**
     * These overrides pass straight through to TrackingList's versions, so lookups and removal
     * rely on AddToCartItem.equals.
     */
    override fun contains(element: AddToCartItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: AddToCartItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: AddToCartItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: AddToCartItem): Boolean {
        return super.remove(element)
    }
}
