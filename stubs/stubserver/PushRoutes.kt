/*
 * Part of the stand-in shop server (see ShopServer.kt): the push service's subscriptions and tap
 * tracking (push/PushApi.kt), and the CRM's in-app messages that its SDK's stand-in asks for.
 */
package stubserver

import push.dto.RegisterFcmPushTokenRequest
import push.dto.TrackPushRequest
import kotlinx.serialization.builtins.ListSerializer
import push.dto.UnregisterFcmPushTokenRequest

object PushRoutes : ShopRoutes {
    override fun register(server: ShopServer) {
        // A token is bound to one phone; registering it again rebinds it.
        server.route("POST", "mobilepush/v1/subscriptions/fcm") { call ->
            val request = call.body(RegisterFcmPushTokenRequest.serializer())
            if (request.apiToken.isBlank()) throw ShopError(400, "apiToken is empty")
            call.state.pushSubscriptions[request.apiToken] = request.linkRequest.contactKey
            Reply.empty()
        }
        server.route("DELETE", "mobilepush/v1/subscriptions/fcm") { call ->
            val request = call.body(UnregisterFcmPushTokenRequest.serializer())
            call.state.pushSubscriptions.remove(request.apiToken) ?: throw ShopError(404, "Unknown token")
            Reply.empty()
        }
        server.route("GET", "crm/inapps") { call -> Reply.ok(ListSerializer(InAppMessage.serializer()), call.state.inApps.toList()) }
        server.route("POST", "mobilepush/v1/tracking/trackTap") { call ->
            call.state.pushTaps += call.body(TrackPushRequest.serializer()).pushId
            Reply.empty()
        }
    }
}
