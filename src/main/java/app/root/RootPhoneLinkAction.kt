/*
 * Reads the current profile and, when it yields a user name, sends an operation request named
 * "app.bundle" whose phone body carries that name through the given event handler.
 */
package app.root

import app.galvenor.OperationRequests.OperationRequest
import app.model.OperationBodyRequest
import app.model.PhoneBody
import catalog2.userNameOf
import com.valnodor.mobileapp.features.root.presentation.RealRootComponent
import app.events2.EventHandler

class RootPhoneLinkAction(
    private val component: RealRootComponent,
    private val sender: EventHandler
) {

    suspend fun run() {
        val profile = component.profileProvider.flow.getData(false)
        // A null user name ends the run silently, so no request is sent.
        val userName = profile.userNameOf() ?: return
        val operationRequest = OperationRequest(
            operationSystemName = "app.bundle",
            operationBody = OperationBodyRequest(
                phoneRequest = PhoneBody(phone = userName)
            )
        )
        sender.handleEvent(operationRequest)

    }
}
