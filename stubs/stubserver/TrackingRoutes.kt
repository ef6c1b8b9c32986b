/*
 * Part of the stand-in shop server (see ShopServer.kt): the behaviour-tracking service
 * (evrotor/EvroTorApi.kt). Every call needs the API key and partner id and is recorded.
 */
package stubserver

import evrotor.AddToBasketRequest
import evrotor.CategoryViewRequest
import evrotor.EvroTorLink
import evrotor.EvroTorTrackingOfferRequest
import evrotor.EvroTorTrackingSearchRequest
import evrotor.EvroTorTrackingSetCustomerRequest
import evrotor.EvroTorTrackingTransactionRequest
import kotlinx.serialization.KSerializer

object TrackingRoutes : ShopRoutes {
    override fun register(server: ShopServer) {
        track(server, "2.0/categoryViewByCategoryPath", CategoryViewRequest.serializer()) { it.link to it.path }
        track(server, "2.0/groupView", EvroTorTrackingOfferRequest.serializer()) { it.link to it.productId.toString() }
        track(server, "2.0/search", EvroTorTrackingSearchRequest.serializer()) { it.link to it.searchPhrase }
        track(server, "2.0/addToBasket", AddToBasketRequest.serializer()) { it.link to it.productId.toString() }
        track(server, "2.1/order", EvroTorTrackingTransactionRequest.serializer()) { request ->
            request.link to request.orderId + ":" + request.orderItems.joinToString(",") { "${it.productId}x${it.quantity}" }
        }
        track(server, "2.0/setCustomer", EvroTorTrackingSetCustomerRequest.serializer()) { it.link to it.customerId }
    }

    private fun <T> track(server: ShopServer, path: String, serializer: KSerializer<T>, describe: (T) -> Pair<EvroTorLink, String>) {
        server.route("POST", path) { call ->
            if (call.query["apiKey"].isNullOrBlank() || call.query["partnerId"].isNullOrBlank()) {
                throw ShopError(403, "apiKey and partnerId are required")
            }
            val (link, detail) = describe(call.body(serializer))
            call.state.trackedEvents += TrackedEvent(path.substringAfter('/'), link.value, detail)
            Reply.empty()
        }
    }
}
