/*
 * Part of the stand-in shop server (see ShopServer.kt): the app version check
 * (update/UpdateApi.kt).
 */
package stubserver

import app.network.DataWrapper
import app.version.dto.AppVersionStatusResponse

object ServiceRoutes : ShopRoutes {
    override fun register(server: ShopServer) {
        // The server names the lowest version that must update and the lowest that may; the app
        // compares its own version with them.
        server.route("POST", "api/v1/settings/versions:check") { call ->
            val v = call.state.data.versions
            Reply.ok(
                DataWrapper.serializer(AppVersionStatusResponse.serializer()),
                DataWrapper(AppVersionStatusResponse(v.hard, v.soft, v.textHard, v.textSoft, false)),
            )
        }
    }
}
