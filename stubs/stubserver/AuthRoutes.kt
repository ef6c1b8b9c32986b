/*
 * Part of the stand-in shop server (see ShopServer.kt): sign-in by phone and confirmation code,
 * token refresh and logout (app/auth/AuthApi.kt, LogoutApi.kt).
 */
package stubserver

import app.auth.dto.RefreshTokenRequest
import app.auth.dto.RefreshTokenResponse
import app.auth.dto2.SendConfirmationCodeRequest
import app.auth.dto2.SendConfirmationCodeResponse
import app.network.DataWrapper
import login.LoginRequest
import login.LoginResponse

object AuthRoutes : ShopRoutes {
    private const val CODE_TIMER_SECONDS = 60

    override fun register(server: ShopServer) {
        server.route("POST", "api/v1/auth/confirmation-code") { call ->
            val request = call.body(SendConfirmationCodeRequest.serializer())
            val known = call.state.isKnown(request.phone)
            call.state.sendCode(request.phone)
            Reply.ok(
                DataWrapper.serializer(SendConfirmationCodeResponse.serializer()),
                DataWrapper(SendConfirmationCodeResponse(timer = CODE_TIMER_SECONDS, isExist = known, message = null)),
            )
        }
        server.route("POST", "api/v1/auth/login") { call -> login(call) }
        server.route("POST", "api/v1/auth/user") { call -> login(call) }
        server.route("POST", "api/v1/auth/refresh") { call ->
            val (access, refresh) = call.state.refresh(call.body(RefreshTokenRequest.serializer()).refreshToken)
            Reply.ok(DataWrapper.serializer(RefreshTokenResponse.serializer()), DataWrapper(RefreshTokenResponse(access, refresh)))
        }
        server.route("POST", "api/v1/auth/logout") { call ->
            call.phone?.let { call.state.logout(it) }
            Reply.empty()
        }
    }

    private fun login(call: Call): Reply {
        val request = call.body(LoginRequest.serializer())
        val (access, refresh) = call.state.login(request.phone, request.code)
        // The device's cart follows the customer who signs in on it.
        request.deviceId?.let { device ->
            val deviceCart = call.state.cart(device)
            deviceCart.items.forEach { (id, qty) -> call.state.setItem(request.phone, id, qty) }
            call.state.clearCart(device)
        }
        return Reply.ok(DataWrapper.serializer(LoginResponse.serializer()), DataWrapper(LoginResponse(access, refresh)))
    }
}
