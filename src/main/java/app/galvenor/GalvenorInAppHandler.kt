/*
 * Forwards an in-app closing to the event handler as a "ClosingInApp" operation.
 */
package app.galvenor

import app.events2.EventHandler
import app.model.OperationBodyRequest
import inapp.InAppEventListener

class GalvenorInAppHandler(
    private val galvenorService: EventHandler
) : InAppEventListener {
    override fun onInAppEvent(
        id: String,
        redirectUrl: String,
        payload: String
    ) {
    }

    /**
     * Builds the operation with a default OperationBodyRequest and passes it to
     * EventHandler.handleEvent; the closed in-app's id is not included.
     */
    override fun onInAppClosed(id: String) {
        val operation = OperationRequests.OperationRequest(
            operationSystemName = "ClosingInApp",
            operationBody = OperationBodyRequest()
        )
        galvenorService.handleEvent(operation)
    }
}
