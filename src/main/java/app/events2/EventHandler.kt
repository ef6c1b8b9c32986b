package app.events2

import app.galvenor.OperationRequests

/**
 * Sends the app's operations to the CRM (Galvenor).
 */
interface EventHandler {
    fun handleEvent(request: OperationRequests.OperationRequest)
}
