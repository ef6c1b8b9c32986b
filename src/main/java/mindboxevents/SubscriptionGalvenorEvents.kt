package mindboxevents

import app.galvenor.OperationRequests
import app.model.OperationBodyRequest

/**
 * The subscriptions screen's CRM operation: the screen was opened.
 */
object SubscriptionGalvenorEvents {
    val screenOpened = OperationRequests.OperationRequest("SubscriptionsScreenOpened", OperationBodyRequest())
}
