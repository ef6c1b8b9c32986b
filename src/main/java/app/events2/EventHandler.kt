package app.events2

import app.galvenor.OperationRequests

/**
 * Sends the app's operations to the CRM (Galvenor).
 */
interface EventHandler {
    fun handleEvent(request: OperationRequests.OperationRequest)

    /** The CRM's authentication ticket for a customer identifier (email or phone). */
    fun generateAuthHash(value: String?): String
}
